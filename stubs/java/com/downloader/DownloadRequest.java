// Stand-in for PRDownloader's DownloadRequest (com.downloader): one download, run with OkHttp on a
// background thread, its listeners called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {

    private static final String TAG = "PRDownloader";
    private static final int BUFFER_SIZE = 8192;
    /** At most one progress report per this many milliseconds, plus one for the last bytes. */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private static final int NEW = 0;
    private static final int RUNNING = 1;
    private static final int CANCELLED = 2;
    private static final int FINISHED = 3;

    private final String url;
    private final String dirPath;
    private final String fileName;

    private OnProgressListener progressListener;
    private OnDownloadListener downloadListener;

    // Guarded by this.
    private int state = NEW;
    private int id;
    private Call call;
    private boolean fileOpened;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /** Starts the download in the background and returns its id, for PRDownloader.cancel(id). */
    public int start(OnDownloadListener listener) {
        synchronized (this) {
            if (state != NEW) {
                throw new IllegalStateException("This download was already started");
            }
            downloadListener = listener;
            state = RUNNING;
            id = PRDownloader.register(this);
        }
        PRDownloader.executor().execute(this::run);
        return id;
    }

    void cancel() {
        Call toCancel;
        boolean opened;
        synchronized (this) {
            if (state != RUNNING) {
                return;
            }
            state = CANCELLED;
            toCancel = call;
            opened = fileOpened;
        }
        PRDownloader.unregister(id);
        if (toCancel != null) {
            toCancel.cancel();
        }
        // The worker deletes the file again when it stops, in case it was still writing.
        if (opened) {
            deleteFile();
        }
    }

    private synchronized boolean isCancelled() {
        return state == CANCELLED;
    }

    private void run() {
        File file = new File(dirPath, fileName);
        Response response = null;
        try {
            Call newCall = PRDownloader.client().newCall(new Request.Builder().url(url).build());
            synchronized (this) {
                if (state == CANCELLED) {
                    return;
                }
                call = newCall;
            }
            response = newCall.execute();
            if (!response.isSuccessful()) {
                postError(new Error(response.message(), response.code(), null));
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                postError(new Error("The response has no body", response.code(), null));
                return;
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                postError(new Error("Cannot create the directory " + dirPath, 0, null));
                return;
            }
            synchronized (this) {
                if (state == CANCELLED) {
                    return;
                }
                // From here on the target file holds this download's partial body.
                fileOpened = true;
            }
            long total = body.contentLength();
            long current = 0;
            long reported = 0;
            long lastReportAt = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, count);
                    current += count;
                    long now = System.nanoTime() / 1000000L;
                    if (now - lastReportAt >= PROGRESS_INTERVAL_MS) {
                        postProgress(current, total);
                        reported = current;
                        lastReportAt = now;
                    }
                }
            }
            if (isCancelled()) {
                deleteFile();
                return;
            }
            if (current != reported) {
                postProgress(current, total);
            }
            postComplete();
        } catch (IOException | RuntimeException e) {
            if (hasOpenedFile()) {
                deleteFile();
            }
            if (!isCancelled()) {
                postError(new Error(e.toString(), 0, e));
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void deleteFile() {
        File file = new File(dirPath, fileName);
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "Could not delete " + file);
        }
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void postProgress(long current, long total) {
        final Progress progress = new Progress(current, total);
        onMainThread(() -> {
            OnProgressListener listener = progressListener;
            if (listener != null && stillRunning()) {
                listener.onProgress(progress);
            }
        });
    }

    private void postComplete() {
        onMainThread(() -> {
            if (finish() && downloadListener != null) {
                downloadListener.onDownloadComplete();
            }
        });
    }

    private void postError(final Error error) {
        onMainThread(() -> {
            if (finish()) {
                Log.w(TAG, "Download of " + url + " failed: " + error, error.cause());
                if (downloadListener != null) {
                    downloadListener.onError(error);
                }
            }
        });
    }

    private synchronized boolean hasOpenedFile() {
        return fileOpened;
    }

    private synchronized boolean stillRunning() {
        return state == RUNNING;
    }

    /** Marks the download finished unless it was cancelled first; true when it was still running. */
    private boolean finish() {
        synchronized (this) {
            if (state != RUNNING) {
                return false;
            }
            state = FINISHED;
        }
        PRDownloader.unregister(id);
        return true;
    }
}
