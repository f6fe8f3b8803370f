/*
 * Static connectivity check that reaches the system service through MyApplication's stored
 * instance, so it needs MyApplication.onCreate to have run; having no active network counts as
 * offline.
 */
package com.example.selfiewithsocialmedia.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.selfiewithsocialmedia.MyApplication;

public class ConnectivityReceiver {

    /**
     * True while the active network is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
