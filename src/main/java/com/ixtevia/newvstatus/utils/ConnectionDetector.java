/*
 * Reports whether a Wi-Fi or mobile network is connected by scanning every network the system
 * ConnectivityManager lists. Callers build it with a Context, then call isConnectingToInternet.
 */
package com.ixtevia.newvstatus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * Returns true at the first network whose type name is WIFI or MOBILE, ignoring case, and
     * which is connected. Returns false if none matches, including when the array is empty.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] info = connectivity.getAllNetworkInfo();

        for (NetworkInfo network : info) {
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                for (int i = 0; i < info.length; i++) {
                    NetworkInfo nf = network;

                    if (nf.isConnected()) {
                        return true;
                    }
                }
            }

            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                NetworkInfo mf = network;

                if (mf.isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }
}
