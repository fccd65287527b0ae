// Stand-in for Fast Android Networking (com.androidnetworking.AndroidNetworking): file downloads done with OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /** A download of url into the file fileName in the folder dirPath. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** Cancels every running download; each reports onError and its partial file is removed. */
    public static void forceCancelAll() {
        ANRequest.cancelAll();
    }
}
