// Stand-in for PRDownloader's DownloadRequest (com.downloader): one download, run by OkHttp on its
// own threads, its listeners called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {

    private final String url;
    private final File file;

    private OnProgressListener progressListener;
    private OnDownloadListener downloadListener;
    private Call call;
    private int id;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /** Starts the download in the background and returns its id, for PRDownloader.cancel(id). */
    public int start(OnDownloadListener listener) {
        downloadListener = listener;
        id = PRDownloader.register(this);
        call = PRDownloader.client().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(new Error(e.toString(), 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    finish(save(response));
                } catch (IOException e) {
                    finish(new Error(e.toString(), 0));
                } finally {
                    response.close();
                }
            }
        });
        return id;
    }

    /** Ends the call and the stream; the partial file is deleted and no listener is called. */
    void cancel() {
        cancelled = true;
        PRDownloader.unregister(id);
        call.cancel();
        file.delete();
    }

    /** Writes the body into the file, reporting progress; null when it all arrived. */
    private Error save(Response response) throws IOException {
        if (!response.isSuccessful()) {
            return new Error(response.message(), response.code());
        }
        long total = response.body().contentLength();
        long current = 0;
        file.getParentFile().mkdirs();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while (!cancelled && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                Progress progress = new Progress(current, total);
                onMainThread(() -> {
                    if (progressListener != null) {
                        progressListener.onProgress(progress);
                    }
                });
            }
        }
        return null;
    }

    private void finish(Error error) {
        if (cancelled || error != null) {
            file.delete();
        }
        onMainThread(() -> {
            PRDownloader.unregister(id);
            if (error == null) {
                downloadListener.onDownloadComplete();
            } else {
                downloadListener.onError(error);
            }
        });
    }

    /** Runs on the main thread unless the download was cancelled first. */
    private void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!cancelled) {
                runnable.run();
            }
        });
    }
}
