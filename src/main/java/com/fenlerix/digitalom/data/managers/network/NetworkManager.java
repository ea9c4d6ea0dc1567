/*
 * Answers connectivity questions for the app from a single ConnectivityManager obtained from the
 * application instance when the singleton is first built. Each check asks for the current active
 * NetworkInfo again, so results reflect the moment of the call and nothing is cached. enableWifi()
 * builds on isNetworkAvailable() and turns Wi-Fi on only when there is no active network.
 */
package com.fenlerix.digitalom.data.managers.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fenlerix.digitalom.App;

/**
 * Network manager.
 */
public class NetworkManager {

    private final static String TAG = NetworkManager.class.getSimpleName();

    private static NetworkManager instance;

    private ConnectivityManager connectivityManager;

    private NetworkManager() {
        Log.i(TAG, "NetworkManager() - starting...");

        // App.getInstance() must already be set up when get() is first called, because the
        // constructor reads the system service from it.
        connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkManager get() {
        if (instance == null) {
            instance = getSync();
        }

        return instance;
    }

    private static synchronized NetworkManager getSync() {
        if (instance == null) {
            instance = new NetworkManager();
        }

        return instance;
    }

    public void enableWifi() {
        if (!isNetworkAvailable()) {
            WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Can return null when no network is active; the boolean checks below handle that case
     * themselves.
     */
    public NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    public boolean isMobileAvailable() {
        boolean result = false;

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null) {
            // True only when the active network's type is mobile, so with Wi-Fi as the active
            // network this returns false.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.i(TAG, "Mobile connection available.");
                result = true;
            } else {
                Log.e(TAG, "Mobile connection is not available.");
            }
        } else {
            Log.e(TAG, "Network connection is not available.");
        }

        return result;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        boolean result = true;

        // Any non-null active NetworkInfo counts as available; its connection state is not
        // inspected.
        if (activeNetworkInfo != null) {
            Log.i(TAG, "Network connection is available.");
        } else {
            Log.e(TAG, "Network connection is not available.");
            result = false;
        }

        return result;
    }

    public boolean isWifiAvailable() {
        boolean result = false;

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.i(TAG, "Wifi connection available.");
                result = true;
            } else {
                Log.e(TAG, "Wifi connection is not available.");
            }
        } else {
            Log.e(TAG, "Network connection is not available.");
        }

        return result;
    }
}
