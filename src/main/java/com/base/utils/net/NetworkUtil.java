/*
 * Reports the device's network state without keeping any state. getNetType maps the active
 * connection from ConnectivityManager to one of four labels, and getIpAddress walks the network
 * interfaces for an IPv4 address that is not loopback. When the service or the interface list is
 * missing, each method returns a fixed answer, "none" or "".
 */
package com.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network helpers.
 */
public class NetworkUtil {

    /** The connection in use: "wifi", "mobile", "other", or "none". */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting or has disconnected also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Types other than these two, such as ethernet, fall to "other".
            default:
                return "other";
        }
    }

    /** The device's first non-loopback IPv4 address, or "". */
    public static String getIpAddress() {
        try {
            // Interfaces and addresses are visited in the order the system lists them, so with
            // both wifi and mobile up, the result is whichever comes first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // getNetworkInterfaces can return null when there is no interface, and
            // Collections.list then throws NullPointerException, so that case is caught here too.
            return "";
        }
        // Reached when every address is loopback or IPv6.
        return "";
    }
}
