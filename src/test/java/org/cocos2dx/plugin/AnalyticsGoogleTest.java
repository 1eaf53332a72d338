/*
 * Checks that AnalyticsGoogle's session, event and debug calls reach the Google Analytics tracker,
 * reading each hit back from the log entries under tag GAv3. Events sent from another thread are
 * posted to the main looper, so they appear only after it is idled.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.nordadex.dm2.DemolitionCrush;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsGoogleTest {

	private static String lastHit() {
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv3");
		// Returns the newest hit, or null when none has been logged.
		return hits.isEmpty() ? null : hits.get(hits.size() - 1).msg;
	}

	@Test
	public void sessionEventsAndDebugModeReachTheTracker() throws InterruptedException {
		DemolitionCrush activity = Robolectric.buildActivity(DemolitionCrush.class).setup().get();
		final AnalyticsGoogle analytics = new AnalyticsGoogle(activity);

		// Stopping before any session sends nothing.
		analytics.stopSession();
		assertNull(lastHit());

		analytics.startSession("UA-1-1");
		// Starting a session sends a screen view of mainScreen that marks the session start under
		// the given tracking id.
		String start = "hit {&cd=mainScreen, &sc=start, &t=appview, &tid=UA-1-1}";
		assertEquals(start, lastHit());

		final Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("category", "shop");
		params.put("action", "open");
		params.put("label", "main");
		// logEvent is called off the main thread, as the engine calls plug-ins.
		Thread engine = new Thread(new Runnable() {
			public void run() {
				analytics.logEvent("shop_open", params);
			}
		});
		engine.start();
		engine.join();
		// After the thread ends, the event has still not been sent.
		assertEquals(start, lastHit());
		shadowOf(Looper.getMainLooper()).idle();
		// The params map to category, action and label; no value was given, so &ev is null.
		assertEquals("hit {&ea=open, &ec=shop, &el=main, &ev=null, &t=event, &tid=UA-1-1}", lastHit());

		analytics.stopSession();
		// Stopping sends a hit that marks the session end.
		assertEquals("hit {&sc=end, &tid=UA-1-1}", lastHit());

		// Debug mode sets the tracker's logger to VERBOSE, and turning it off sets ERROR.
		analytics.setDebugMode(true);
		assertEquals(Logger.LogLevel.VERBOSE, GoogleAnalytics.getInstance(activity).getLogger().getLogLevel());
		analytics.setDebugMode(false);
		assertEquals(Logger.LogLevel.ERROR, GoogleAnalytics.getInstance(activity).getLogger().getLogLevel());
	}
}
