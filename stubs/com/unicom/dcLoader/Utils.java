package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the China Unicom pay SDK (billing services are not rebuilt). It reaches no server:
 * every pay answers state (1 paid, 2 failed, 3 cancelled), failed unless a test sets another.
 * paused follows onPause and onResume.
 */
public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int state, int arg2, String errmsg);
	}

	public static int state = 2;
	public static boolean paused = false;

	private static final Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, state, 0, state == 2 ? "未付费" : "");
	}

	public void onPause(Context context) {
		paused = true;
	}

	public void onResume(Context context) {
		paused = false;
	}
}
