// Stand-in for Fast Android Networking (com.androidnetworking.common.ANRequest): a download request, run with OkHttp on a
// background thread, reporting progress and the result on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the URL with OkHttp on a pool of three threads into dirPath/fileName, posting progress
 * (at most every 100 ms, plus once at the end) and then completion or the error to the main
 * looper. The RUNNING set lets cancelAll flag each request and cancel its call, and the partial
 * file is deleted on any failure.
 */
public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<ANRequest> RUNNING = ConcurrentHashMap.newKeySet();
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private DownloadProgressListener progressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(DownloadBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        RUNNING.add(this);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        });
    }

    /** Cancels every running download (AndroidNetworking.forceCancelAll). */
    public static void cancelAll() {
        for (ANRequest request : RUNNING) {
            request.cancelled = true;
            Call c = request.call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    private void download(final DownloadListener listener) {
        File dir = new File(dirPath);
        final File file = new File(dir, fileName);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create folder " + dirPath);
            }
            Request request = new Request.Builder().url(url).tag(tag).build();
            call = CLIENT.newCall(request);
            if (cancelled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                ResponseBody body = response.body();
                final long total = body.contentLength();
                long done = 0;
                long lastReport = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            throw new IOException("Canceled");
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            reportProgress(done, total);
                        }
                    }
                }
                reportProgress(done, total);
            }
            RUNNING.remove(this);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        } catch (final Exception e) {
            RUNNING.remove(this);
            file.delete();
            final ANError error = cancelled ? new ANError("requestCancelledError") : new ANError(e);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }

    private void reportProgress(final long done, final long total) {
        final DownloadProgressListener l = progressListener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onProgress(done, total);
            }
        });
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored here, and requests run in the order the pool takes them, unlike
         * the library, which uses the priority to order its queued requests.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
