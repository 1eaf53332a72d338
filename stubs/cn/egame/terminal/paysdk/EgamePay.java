package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the China Telecom Egame pay SDK (billing services are not rebuilt). It reaches no
 * server: every pay answers status, unpaid unless a test sets another.
 */
public class EgamePay {

	public static final int PAID = 0;
	public static final int CANCELLED = -1;
	/** Any other status is a failure with that status. */
	public static final int UNPAID = -2;

	public static int status = UNPAID;

	public static void init(Context context) {
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		if (status == PAID) {
			listener.paySuccess(params);
		} else if (status == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, status);
		}
	}
}
