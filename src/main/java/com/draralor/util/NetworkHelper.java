package com.draralor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.draralor.HugApplication;

/**
 * Network state of the device: connected at all, and connected with working internet.
 */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    private ConnectivityManager manager() {
        return (ConnectivityManager) HugApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A network is connected. */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = manager();
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A network is connected and offers internet access. */
    public boolean isNetworkValid() {
        if (!isNetworkAvailable()) {
            return false;
        }
        Network network = manager().getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : manager().getNetworkCapabilities(network);
        return caps == null || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
