// Stand-in for PRDownloader's OnDownloadListener (com.downloader): the end of one download.
package com.downloader;

public interface OnDownloadListener {

    /** Called on the main thread once the whole body is in dirPath/fileName. */
    void onDownloadComplete();

    /** Called on the main thread when the download failed; the partial file is gone. */
    void onError(Error error);
}
