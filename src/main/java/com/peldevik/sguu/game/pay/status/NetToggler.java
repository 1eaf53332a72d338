/*
 * Checks for an active connection through ConnectivityManager and, when there is none, turns Wi-Fi
 * on once and checks again; it never waits for Wi-Fi to join a network.
 */
package com.peldevik.sguu.game.pay.status;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Makes sure that the pay layer can reach its server.
 */
public class NetToggler {

	private final Activity activity;

	public NetToggler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * True when a network connection is up; when none is, switches Wi-Fi on and answers whether one
	 * then is.
	 */
	public boolean openNetwork() {
		if (isConnected()) {
			return true;
		}
		// The Wi-Fi service is taken from the application context, as Android advises, so the
		// manager does not hold on to the activity.
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Enabling Wi-Fi only starts it; joining a network comes later, so the check below can
		// still answer false right after this.
		wifi.setWifiEnabled(true);
		return isConnected();
	}

	private boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, which counts as not
		// connected.
		return info != null && info.isConnected();
	}
}
