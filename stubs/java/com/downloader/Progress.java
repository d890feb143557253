// Stand-in for PRDownloader's Progress (com.downloader): bytes written so far and the expected total.
package com.downloader;

public class Progress {

    /** Bytes of the body written to the file so far. */
    public long currentBytes;

    /** The response's Content-Length, or -1 when the server did not send one. */
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}";
    }
}
