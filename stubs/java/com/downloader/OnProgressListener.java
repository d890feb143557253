// Stand-in for PRDownloader's OnProgressListener (com.downloader): told of bytes received so far.
package com.downloader;

public interface OnProgressListener {

    /** Called on the main thread as bytes of the body arrive. */
    void onProgress(Progress progress);
}
