/*
 * Robolectric tests of the DemolitionCrush activity: its launcher entry and the hand-off of the GL
 * view to the plug-ins, forwarding of pause and resume to the Unicom SDK, local notifications
 * through AlarmManager and LocalNotificationReceiver, and the exit flow for each operator. The SIM
 * operator is set on the shadow TelephonyManager before the activity acts, since PhoneUtil's
 * operator code decides each branch. The static calls take effect only after the main looper is
 * idled.
 */
package com.nordadex.dm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.peldevik.sguu.game.pay.core.Config;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DemolitionCrushTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private void setSim(String simOperator) {
		// Robolectric's TelephonyManager shadow answers getSimOperator with this string, so
		// PhoneUtil.getSimOperator sees it.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
	}

	private DemolitionCrush launch(String simOperator) {
		setSim(simOperator);
		// setup() drives the activity through create, start and resume until it is visible.
		return Robolectric.buildActivity(DemolitionCrush.class).setup().get();
	}

	@Test
	public void launcherStartsTheGameWithItsViewHandedToThePlugins() {
		// The launch intent resolves from the manifest's launcher entry, so this checks that
		// DemolitionCrush is that entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(DemolitionCrush.class.getName(), launch.getComponent().getClassName());
		DemolitionCrush activity = Robolectric.buildActivity(DemolitionCrush.class, launch).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		// The engine's single GL surface view must be the first child of the content frame.
		assertSame(view, content.getChildAt(0));
		// Plug-ins reach the activity and the view through these static fields, which launch must
		// fill.
		assertSame(activity, PluginWrapper.sContext);
		assertSame(view, PluginWrapper.sGLSurfaceView);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeReachUnicomOnlyWhenItPays() {
		Config config = Config.loadConfig(app);
		// Unicom type 1 with a Unicom SIM (46001, operator 2) is the case where pause and resume
		// reach Utils.
		config.simUnicomType = 1;
		ActivityController<DemolitionCrush> game = Robolectric.buildActivity(DemolitionCrush.class);
		setSim("46001");
		// The SIM is set before setup, so the activity is created with a Unicom SIM.
		game.setup().pause();
		assertTrue(Utils.paused);
		game.resume();
		assertFalse(Utils.paused);

		// A Unicom type other than 1 keeps pause from reaching Utils: paused stays false from the
		// resume above.
		config.simUnicomType = 2;
		game.pause();
		assertFalse(Utils.paused);
		config.simUnicomType = 1;
		game.resume();
		// Changing the SIM after launch still changes the outcome. With a China Mobile SIM, pause
		// leaves paused false, so the operator is checked at each pause and not only at create.
		setSim("46000");
		game.pause();
		assertFalse(Utils.paused);
	}

	@Test
	public void localNotificationsAreScheduledPostedAndCancelled() throws Exception {
		launch("");
		long before = System.currentTimeMillis();
		// The middle argument is in seconds: 30 yields a trigger 30 000 ms after now, and the
		// assertion allows 1 000 ms for the time spent before scheduling. The last argument is the
		// notification id.
		DemolitionCrush.showLocalNotification("come back", 30, 7);
		DemolitionCrush.showLocalNotification("other", 60, 8);
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		long at = alarm.getTriggerAtMs() - before;
		assertTrue("alarm in " + at + " ms", at >= 30000 && at <= 31000);

		for (ScheduledAlarm each : shadowOf(alarms).getScheduledAlarms()) {
			// Firing each alarm's PendingIntent sends the broadcast to LocalNotificationReceiver;
			// idling the main looper delivers it.
			each.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The id given to showLocalNotification comes back as the posted notification id, through
		// the notification_id extra.
		Notification posted = shadowOf(notifications).getNotification(7);
		assertEquals("come back", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));

		DemolitionCrush.showLocalNotification("again", 30, 7);
		// Cancelling id 7 removes its posted notification and leaves one alarm scheduled, while
		// the notification for id 8 stays.
		DemolitionCrush.cancelLocalNotification(7);
		assertNull(shadowOf(notifications).getNotification(7));
		assertNotNull(shadowOf(notifications).getNotification(8));
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		// Removing all clears every posted notification, whatever its id.
		DemolitionCrush.removeAllLocalNotifications();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void exitFinishesAtOnceOutsideChinaTelecom() {
		DemolitionCrush activity = launch("46000");
		// The exit request is made statically and completes only once the main looper runs the
		// posted work.
		DemolitionCrush.showExitDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// With a China Mobile SIM (operator 1) the activity finishes without asking.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chinaTelecomExitAsksFirst() {
		// 46003 is China Telecom (operator 3), the only case here that asks before leaving.
		DemolitionCrush activity = launch("46003");
		DemolitionCrush.showExitDialog();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button keeps the game running; a second request then shows a new dialog
		// whose positive button finishes it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		DemolitionCrush.showExitDialog();
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
