package com.chinaMobile;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Mobile's statistics SDK (its server is not reached): it logs each event.
 */
public class MobileAgent {

	public static void onEvent(Context context, String eventId) {
		Log.i("MobileAgent", eventId);
	}
}
