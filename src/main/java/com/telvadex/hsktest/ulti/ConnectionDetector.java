/*
 * Reports whether the device has a connected network, asking the system ConnectivityManager on
 * every call instead of keeping a result.
 */
package com.telvadex.hsktest.ulti;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private final Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    // co mang dang ket noi
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when no network is active, which the check below treats as not connected.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
