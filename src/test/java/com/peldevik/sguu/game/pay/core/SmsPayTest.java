/*
 * Tests the SMS pay route against a local pay-types HTTP server. The answer for the configured
 * channel decides whether a payment fails at once, asks for confirmation or sends an SMS directly,
 * and the SMS's sent broadcast decides the reported result. AsyncTask work runs on a paused
 * executor, so each step runs it with runAll and then idles the main looper to deliver callbacks.
 */
package com.peldevik.sguu.game.pay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.nordadex.dm2.DemolitionCrush;
import com.sun.net.httpserver.HttpServer;

import java.util.Hashtable;

import org.cocos2dx.plugin.IAPPlugin;
import org.cocos2dx.plugin.IAPWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

import payserver.PayTypesServer;

@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {

	private HttpServer server;
	private PausedExecutorService background;
	private DemolitionCrush activity;
	private Config config;
	private RecordingListener listener;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build payTypesUrl.
		server = PayTypesServer.start(0, PayTypesServer.ANSWERS);
		background = new PausedExecutorService();
		// From here on, AsyncTask background work waits in this executor until runAll, so the test
		// controls when the server is asked.
		ShadowPausedAsyncTask.overrideExecutor(background);
		activity = Robolectric.buildActivity(DemolitionCrush.class).setup().get();
		config = Config.loadConfig(activity);
		// Ends with "/" because StatsHelper appends the question name straight after it.
		config.payTypesUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// 2 for China Mobile and China Telecom sends both operators down the SMS route in these
		// tests, whereas IAPPluginTest's 1 takes China Mobile to the MM SDK.
		config.simCmccType = 2;
		config.simTelecomType = 2;
		// SmsManager.getDefault is shared, so any message from an earlier test is cleared before
		// the assertNull below.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@After
	public void tearDown() {
		server.stop(0);
		background.shutdown();
		// Config is one shared object, so the values that the other tests expect are put back.
		config.simCmccType = 1;
		config.simTelecomType = 1;
		config.channel = "0000";
	}

	/** Starts an SMS payment for codeId 2 on the given channel and runs it up to its answer. */
	private void pay(String simOperator, String channel) {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
		config.channel = channel;
		listener = new RecordingListener();
		BPPay.pay(activity, 2, listener);
		// The server is asked on the background executor first; then the main looper delivers the
		// answer and any dialog or failure.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowSmsManager.TextSmsParams sentSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** Delivers the SMS's sent result the way the system does: as the broadcast's result code. */
	private void smsSent(int resultCode) {
		// The system reports an SMS's outcome by firing its sent PendingIntent with a result code.
		// Here the saved intent is sent as an ordered broadcast whose initial code is resultCode,
		// so the receiver reads it from getResultCode.
		activity.sendOrderedBroadcast(shadowOf(sentSms().getSentIntent()).getSavedIntent(), null, null,
				null, resultCode, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsPurchaseIsConfirmedSentAndReported() {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
		IAPWrapper.payResult = -1;
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("IAP_PRODUCT_KEY", "2");
		// Goes through the engine's IAP plug-in, which reports to IAPWrapper.payResult rather than
		// to a PayListener.
		new IAPPlugin(activity).payForProduct(info);
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		// No SMS yet, because the confirm dialog is waiting.
		assertNull(sentSms());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After confirming, the SMS goes to the configured number with the codeId, "2", as its
		// text.
		assertEquals("10690000", sentSms().getDestinationAddress());
		assertEquals("2", sentSms().getText());
		smsSent(Activity.RESULT_OK);
		// 0 is the engine's success code.
		assertEquals(0, IAPWrapper.payResult);
	}

	@Test
	public void payTypesAnswerChoosesTheRoute() {
		// The channel selects the server's answer. "broken" and "unknown" both end in the same
		// pay-error failure, and "alipay" with a China Telecom SIM reports the pay point as not
		// opened.
		pay("46000", "broken");
		assertEquals("failed: 支付错误", listener.result);
		pay("46000", "unknown");
		assertEquals("failed: 支付错误", listener.result);
		pay("46003", "alipay");
		assertEquals("failed: 暂未开通此计费点...", listener.result);

		// "nodialog" sends the SMS without confirmation; a cancelled send result then reports a
		// failed SMS.
		pay("46003", "nodialog");
		assertEquals("2", sentSms().getText());
		smsSent(Activity.RESULT_CANCELED);
		assertEquals("failed: 短信发送失败", listener.result);

		// Channel "0000" asks for confirmation, and declining reports cancel.
		pay("46000", "0000");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel", listener.result);
	}
}
