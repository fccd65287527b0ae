// Stand-in for Fast Android Networking (com.androidnetworking.interfaces.DownloadListener): end of a download, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
