/*
 * Hosts the Cocos2d-x game, backed by the native "game" library, and wires the BPPay payment SDK
 * into the activity lifecycle. onCreate sets up PluginWrapper with the activity and GL view, turns
 * background music off natively, then initializes BPPay. onPause and onResume forward to BPPay.
 * Static helpers schedule and cancel local notifications through AlarmManager broadcasts to
 * LocalNotificationReceiver. The exit path runs BPPay.exit on the UI thread, and its callback
 * posts nativeForceExit to the GL thread.
 */
package com.nordadex.dm2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.peldevik.sguu.game.pay.core.BPPay;
import com.peldevik.sguu.game.pay.core.IExitCallback;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class DemolitionCrush extends Cocos2dxActivity
{
	private static final String TAG = DemolitionCrush.class.getSimpleName();

	static {
		// Must run before any native method in this class is called, or those calls fail with
		// UnsatisfiedLinkError.
		System.loadLibrary("game");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

		// PluginWrapper gets the activity and GL view here, before forceExit or the plugins post
		// work through it.
		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		
	    nativeSetBackMusicEnabled(false);
	    
	    BPPay.init(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests 5/6/5 red/green/blue bits with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BPPay.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BPPay.onResume(this);
	}
	
	/**
	 * Fires at now plus seconds, so seconds=3600 rings one hour later; RTC_WAKEUP wakes the
	 * device.
	 */
	public static void showLocalNotification(String text, int seconds, int identifier) {
		
		PendingIntent pendingIntent = getPendingIntent(text, identifier);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, seconds);
		
		Log.v(TAG, "Time "+ calendar);
		
		AlarmManager am = (AlarmManager) getContext().getSystemService(Activity.ALARM_SERVICE);
		// Scheduling the same identifier again replaces the earlier alarm, because
		// FLAG_UPDATE_CURRENT and a matching request code yield the same PendingIntent with
		// updated extras.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}
	
	public static void cancelLocalNotification(int identifier)
	{
		// Null text still matches, since PendingIntent matching ignores extras and compares only
		// the target class and the request code.
		PendingIntent pendingIntent = getPendingIntent(null, identifier);
		
		AlarmManager am = (AlarmManager) getContext().getSystemService(Activity.ALARM_SERVICE);
		am.cancel(pendingIntent);
		
		NotificationManager notifManager = (NotificationManager) getContext().getSystemService(Activity.NOTIFICATION_SERVICE);
		notifManager.cancel(identifier);
	}
	public static void removeAllLocalNotifications()
	{
		NotificationManager notifManager = (NotificationManager) getContext().getSystemService(Activity.NOTIFICATION_SERVICE);
		notifManager.cancelAll();
	}
	
	/**
	 * The identifier serves as both the extra and the request code, so each id has its own
	 * PendingIntent.
	 */
	private static PendingIntent getPendingIntent(String text, int identifier)
	{
		Intent intent = new Intent(getContext().getApplicationContext(), LocalNotificationReceiver.class);
		intent.putExtra("notification_id", identifier);
		intent.putExtra("message", text);
		intent.putExtra("onetime", true);
		return PendingIntent.getBroadcast(getContext(), identifier, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static void showExitDialog()
	{
		// Assumes getContext() is the running activity.
		final Activity activity = (Activity) getContext();
		
		activity.runOnUiThread(new Runnable () {
			public void run() {
				BPPay.exit(activity, new IExitCallback() {
					public void exit(int code, boolean exist) {
						// Exits whatever code and flag the SDK reports.
						forceExit();
					}
				});
			}
		});
	}
	
	
	static void forceExit() {
		PluginWrapper.runOnGLThread(new Runnable() {
			public void run() {
				nativeForceExit();
			}
		});
	}
	
	private static native void nativeForceExit();
	private static native void nativeSetBackMusicEnabled(boolean isEnabled);
	private static native void nativeSetSoundEnabled(boolean isEnabled);
}
