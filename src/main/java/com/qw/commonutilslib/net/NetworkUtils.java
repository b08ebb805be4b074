/*
 * Checks connectivity through ConnectivityManager's active network. It returns the first
 * non-loopback IPv4 address found while walking the network interfaces, or "" when offline, when
 * none is found, or when enumeration throws.
 */
package com.qw.commonutilslib.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, which gives false
        // here.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getIpAddress(Context context) {
        try {
            if (isNetworkAvailable(context)) {
                // Interfaces are walked in enumeration order, so with several connected interfaces
                // the first one listed supplies the address.
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
