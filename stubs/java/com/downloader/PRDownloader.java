// Stand-in for PRDownloader (com.downloader): the entry point, download(url, dir, file) and cancel(id).
package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public final class PRDownloader {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** Requests started and not yet finished, by id. */
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();

    private static OkHttpClient client;

    private PRDownloader() {
    }

    /** Describes a download of url into the file dirPath/fileName; nothing starts before start(...). */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /**
     * Stops the download with this id: the HTTP call and the stream end, the partial file is
     * deleted and none of its listeners is called again. An unknown or finished id is ignored.
     */
    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    static int register(DownloadRequest request) {
        int id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, request);
        return id;
    }

    static void unregister(int id) {
        RUNNING.remove(id);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
