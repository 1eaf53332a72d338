package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM billing SDK (billing services are not rebuilt). It reaches no
 * server: init answers initCode, and every order answers orderCode, unpaid unless a test sets
 * another code.
 */
public class Purchase {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_ALREADY = 104;
	public static final int ORDER_OK_TIMEOUT = 1001;
	public static final int ORDER_CANCEL = 401;
	public static final int ORDER_UNPAID = 406;

	public static int initCode = INIT_OK;
	public static int orderCode = ORDER_UNPAID;

	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	/**
	 * Both arguments are ignored here, unlike the MM SDK.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(initCode);
	}

	/**
	 * The listener is called at once and the order's details are ignored; the MM SDK calls it
	 * later, after its billing screen.
	 */
	public void order(Context context, String payCode, int count, String userData, boolean next,
			OnPurchaseListener listener) {
		listener.onBillingFinish(orderCode, new HashMap<String, String>());
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
		case ORDER_OK_TIMEOUT:
			return "订购成功";
		case ORDER_ALREADY:
			return "已订购";
		case ORDER_CANCEL:
			return "用户取消";
		case ORDER_UNPAID:
			return "未付费";
		default:
			return "未知错误:" + code;
		}
	}
}
