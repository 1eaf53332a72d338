/*
 * Adapts Google Analytics v3 to the plugin analytics interface. The constructor stores the
 * activity and the instance in statics, so the most recently constructed instance wins.
 * startSession creates the GoogleAnalytics singleton once, fetches a tracker for the given ID, and
 * sends an app-view hit that starts a session. stopSession sends an end hit, and logEvent sends
 * category/action/label events on the main thread. setDebugMode and logEvent dereference mGa and
 * mTracker, so startSession must run first. Several other interface methods do nothing.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Hashtable;

public class AnalyticsGoogle implements InterfaceAnalytics {

	private final static String LOG_TAG = "AnalyticsGoogle";
	
	private static Activity mContext = null;
	private static boolean bDebug = false;
	private static AnalyticsGoogle mAdapter = null;
	private static GoogleAnalytics mGa = null;
	private static Tracker mTracker = null;
	
	private String mTrackingID = "";
	
	public AnalyticsGoogle(Context context) {
		mContext = (Activity)context;
		mAdapter = this;
	}

	/**
	 * LogE always logs; LogD logs only when debug mode is on.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	@Override
	public void startSession(final String appKey) {
		
		mTrackingID = appKey;
		
		// The GoogleAnalytics instance is kept across calls, but each startSession replaces
		// mTracker with the tracker for the new ID.
		if (mGa == null) {
			mGa = GoogleAnalytics.getInstance(mContext);
		}
		
		mTracker = mGa.getTracker(mTrackingID);
		
		// Mark the start of a new session
		mTracker.set(Fields.SESSION_CONTROL, "start");
		
		// Send an app view hit for the main screen
		HashMap<String, String> hitParameters = new HashMap<String, String>();
		hitParameters.put(Fields.HIT_TYPE, "appview");
		hitParameters.put(Fields.SCREEN_NAME, "mainScreen");

		mTracker.send(hitParameters);
		
		// Clear the start mark so that later hits continue the session
		mTracker.set(Fields.SESSION_CONTROL, null);
	}

	@Override
	public void stopSession() {
		
		if (mTracker != null) {
			HashMap<String, String> hitParameters = new HashMap<String, String>();
			// The end marker travels in its own hit, which carries only the session-control field.
			hitParameters.put(Fields.SESSION_CONTROL, "end");
			mTracker.send(hitParameters);
		}
	}

	@Override
	public void setSessionContinueMillis(int millis) {
	}

	@Override
	public void setCaptureUncaughtException(boolean isEnabled) {
	}

	@Override
	public void setDebugMode(boolean isDebugMode) {
		// mGa is null until startSession has run.
		bDebug = isDebugMode;
		
		if (isDebugMode) {
			mGa.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		} else {
			mGa.getLogger().setLogLevel(Logger.LogLevel.ERROR);
		}
	}

	@Override
	public void logError(String errorId, String message) {
		
	}

	@Override
	public void logEvent(String eventId) {

	}

	@Override
	public void logEvent(String eventId, final Hashtable<String, String> paramMap) {
		// Missing "category", "action" or "label" keys are sent as null, and the event value is
		// always null.
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
				// Build and send an Event.
            	mTracker.send(MapBuilder.createEvent(paramMap.get("category"), paramMap.get("action"), paramMap.get("label"), null).build());
            }
		});
	}

	@Override
	public void logTimedEventBegin(String eventId) {
	}

	@Override
	public void logTimedEventEnd(String eventId) {
	}

	@Override
	public String getSDKVersion() {
		
		// Fixed strings; nothing is queried from the library.
		return "3.0.2";
	}

	@Override
	public String getPluginVersion() {
		
		return "1.0";
	}

}
