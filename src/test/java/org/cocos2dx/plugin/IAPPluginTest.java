/*
 * Tests IAPPlugin and BPPay over each operator's route, with the MM, Unicom and Egame SDK classes
 * answering from static fields that each test sets. buy goes through the plug-in and returns the
 * engine's code (0 success, 1 failure, 2 cancel); pay goes through BPPay and returns the
 * RecordingListener string. @Before enables all three operators with type 1. @After puts the SDK
 * answers back to unpaid so that none leaks into the next test.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.nordadex.dm2.DemolitionCrush;
import com.peldevik.sguu.game.pay.core.BPPay;
import com.peldevik.sguu.game.pay.core.Config;
import com.peldevik.sguu.game.pay.core.RecordingListener;
import com.unicom.dcLoader.Utils;

import java.util.Hashtable;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPPluginTest {

	private DemolitionCrush activity;
	private IAPPlugin plugin;
	private Config config;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(DemolitionCrush.class).setup().get();
		plugin = new IAPPlugin(activity);
		config = Config.loadConfig(activity);
		config.simCmccType = 1;
		config.simUnicomType = 1;
		config.simTelecomType = 1;
		// -1 is no code at all, so any result read later must come from this payment.
		IAPWrapper.payResult = -1;
	}

	@After
	public void unpaid() {
		Purchase.initCode = Purchase.INIT_OK;
		Purchase.orderCode = Purchase.ORDER_UNPAID;
		EgamePay.status = EgamePay.UNPAID;
		Utils.state = 2;
	}

	private void setSim(String simOperator) {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
	}

	private int buy(String simOperator, String id) {
		setSim(simOperator);
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("IAP_PRODUCT_KEY", id);
		plugin.payForProduct(info);
		// Results reach the engine on the UI thread, so the main looper is idled before reading.
		shadowOf(Looper.getMainLooper()).idle();
		return IAPWrapper.payResult;
	}

	private String pay(String simOperator, int id) {
		setSim(simOperator);
		RecordingListener listener = new RecordingListener();
		BPPay.pay(activity, id, listener);
		shadowOf(Looper.getMainLooper()).idle();
		return listener.result;
	}

	@Test
	public void buyingReportsEachRouteToTheEngine() {
		Purchase.orderCode = Purchase.ORDER_OK;
		// China Mobile goes through MM, and an OK order gives 0.
		assertEquals(0, buy("46000", "2"));
		Utils.state = 3;
		// Unicom state 3 is a cancel, so the result is 2. A China Telecom SIM meets the unpaid
		// Egame status and gets 1, as does an empty operator string, which is operator 0.
		assertEquals(2, buy("46001", "2"));
		assertEquals(1, buy("46003", "2"));
		assertEquals(1, buy("", "2"));
	}

	@Test
	public void priceAndProductListComeFromThePayTable() {
		// Prices come straight from the pay table's money field, as strings.
		assertEquals("5", plugin.getPriceOfProduct(2));
		assertEquals("60", plugin.getPriceOfProduct(35));
		assertTrue(plugin.canMakePayments());
		IAPWrapper.productsReceived = true;
		// requestProducts answers true and clears the received flag, which productsReceivedFlag
		// then reports.
		assertTrue(plugin.requestProducts());
		assertFalse(IAPWrapper.productsReceived);
		assertFalse(plugin.productsReceivedFlag());
	}

	@Test
	public void mmCodesMapToSuccessCancelAndFailure() {
		// All three MM order codes count as success.
		for (int code : new int[] {102, 104, 1001}) {
			Purchase.orderCode = code;
			assertEquals("success", pay("46000", 2));
		}
		// A cancelled MM order reports cancel; an unpaid one fails with the SDK's own reason text.
		Purchase.orderCode = Purchase.ORDER_CANCEL;
		assertEquals("cancel", pay("46002", 2));
		Purchase.orderCode = Purchase.ORDER_UNPAID;
		assertEquals("failed: " + Purchase.getReason(Purchase.ORDER_UNPAID), pay("46007", 2));
	}

	@Test
	public void unicomAndEgameAnswersMapToResults() {
		// Unicom states: 1 is success, 2 failure and 3 cancel, while 4 brings no callback at all
		// and leaves "none".
		Utils.state = 1;
		assertEquals("success", pay("46001", 3));
		Utils.state = 2;
		assertEquals("failed: 未付费", pay("46006", 3));
		Utils.state = 3;
		assertEquals("cancel", pay("46009", 3));
		Utils.state = 4;
		assertEquals("none", pay("46001", 3));

		EgamePay.status = EgamePay.PAID;
		assertEquals("success", pay("46003", 3));
		EgamePay.status = EgamePay.CANCELLED;
		assertEquals("cancel", pay("46005", 3));
		EgamePay.status = EgamePay.UNPAID;
		// A status that is neither paid nor cancelled fails with the status in the message, -2
		// here.
		assertEquals("failed: 支付失败，状态码：-2", pay("46011", 3));
	}

	@Test
	public void unpayableRequestsFail() {
		Purchase.orderCode = Purchase.ORDER_OK;
		Utils.state = 1;
		EgamePay.status = EgamePay.PAID;
		// Code 12 on China Mobile and code 11 on Unicom and China Telecom fail as not opened on
		// those operators; 99 has no pay-table row and fails as a data error.
		assertEquals("failed: 暂未开通此计费点...", pay("46000", 12));
		assertEquals("failed: 暂未开通此计费点...", pay("46001", 11));
		assertEquals("failed: 暂未开通此计费点...", pay("46003", 11));
		assertEquals("failed: 数据异常!支付失败", pay("46000", 99));
		// An operator outside PhoneUtil's table (code 0) fails as not opened.
		assertEquals("failed: 暂未开通此计费点...", pay("310260", 2));
		// Type 0 disables an operator. Each one is turned off just before its own SIM is tried, so
		// the earlier zeros do not touch the later cases.
		config.simCmccType = 0;
		assertEquals("failed: 暂不支持移动用户支付.", pay("46000", 2));
		config.simUnicomType = 0;
		assertEquals("failed: 暂不支持联通用户支付.", pay("46001", 2));
		config.simTelecomType = 0;
		assertEquals("failed: 暂不支持电信用户支付.", pay("46003", 2));
	}

	@Test
	public void mmInstallEventIsSentOnceAfterInitSucceeds() {
		setSim("46000");
		// An init code other than INIT_OK sends no install event. After a successful init, further
		// inits send no more, so the event goes out once.
		Purchase.initCode = 101;
		BPPay.init(activity);
		assertEquals(0, installEvents());
		Purchase.initCode = Purchase.INIT_OK;
		BPPay.init(activity);
		BPPay.init(activity);
		assertEquals(1, installEvents());
	}

	private int installEvents() {
		int events = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAgent")) {
			// Only install events with this exact message are counted.
			if (item.msg.equals("installs_0000000000")) {
				events++;
			}
		}
		return events;
	}
}
