// Stand-in for PRDownloader's Error (com.downloader): why a download failed.
package com.downloader;

public class Error {

    private final String message;
    private final int responseCode;

    /** responseCode is the HTTP status of a non-2xx answer, 0 when the failure was not an HTTP one. */
    Error(String message, int responseCode) {
        this.message = message;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return responseCode != 0
                ? "Error{HTTP " + responseCode + ": " + message + "}"
                : "Error{" + message + "}";
    }
}
