/*
 * Tests NetworkManager and App.hasNetwork through Robolectric's ConnectivityManager shadow, with
 * the active network set to none, wifi or mobile. setUp turns wifi off first, so a change in
 * isWifiEnabled shows that enableWifi acted. In every test the network is set before
 * NetworkManager.get is called, and TestEnv.reset has already cleared that singleton.
 */
package com.fenlerix.digitalom.data.managers.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Network, wifi and mobile availability from the active network; enableWifi only without one.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private ConnectivityManager connectivity;
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        connectivity = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi = (WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE);
        // Starts each test with wifi disabled, so the isWifiEnabled assertions show what
        // enableWifi did.
        wifi.setWifiEnabled(false);
    }

    @Test
    public void noActiveNetworkTurnsWifiOn() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NetworkManager manager = NetworkManager.get();
        assertFalse(App.getInstance().hasNetwork());
        assertFalse(manager.isWifiAvailable());
        assertFalse(manager.isMobileAvailable());
        // With no active network, enableWifi is expected to turn wifi on.
        manager.enableWifi();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void wifiNetwork() {
        network(ConnectivityManager.TYPE_WIFI);
        NetworkManager manager = NetworkManager.get();
        assertTrue(App.getInstance().hasNetwork());
        assertTrue(manager.isWifiAvailable());
        assertFalse(manager.isMobileAvailable());
    }

    @Test
    public void mobileNetworkLeavesWifiOff() {
        network(ConnectivityManager.TYPE_MOBILE);
        NetworkManager manager = NetworkManager.get();
        assertTrue(manager.isNetworkAvailable());
        assertTrue(manager.isMobileAvailable());
        assertFalse(manager.isWifiAvailable());
        // A connected mobile network counts as a network, so enableWifi leaves wifi off.
        manager.enableWifi();
        assertFalse(wifi.isWifiEnabled());
    }

    private void network(int type) {
        // Makes a connected, available NetworkInfo of the given type, with subtype 0, the active
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
