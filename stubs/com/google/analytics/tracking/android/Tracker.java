package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Google Analytics v3 for Android, which no registry serves: send merges what was
 * set (null clears a field) with the hit's own fields and logs the hit (tag "GAv3") instead of sending it.
 */
public class Tracker {

	private final Map<String, String> params = new TreeMap<String, String>();

	Tracker(String trackingId) {
		params.put(Fields.TRACKING_ID, trackingId);
	}

	public void set(String key, String value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}

	/**
	 * This only logs the hit; the Google Analytics v3 Tracker would queue it and send it to Google
	 * Analytics.
	 */
	public void send(Map<String, String> hit) {
		Map<String, String> merged = new TreeMap<String, String>(params);
		merged.putAll(hit);
		Log.i("GAv3", "hit " + merged);
	}
}
