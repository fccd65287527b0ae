// Stand-in for Fast Android Networking (com.androidnetworking.interfaces.DownloadProgressListener): download progress, on the main thread.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
