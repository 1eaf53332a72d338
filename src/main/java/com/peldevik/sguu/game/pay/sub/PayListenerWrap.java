/*
 * Sits between a pay route and the caller's PayListener. Each result, from whatever thread reports
 * it, is relayed to the caller on the activity's UI thread. The Product being paid for travels
 * with the wrapper, so whoever holds the wrapper can read it.
 */
package com.peldevik.sguu.game.pay.sub;

import android.app.Activity;

import com.peldevik.sguu.game.pay.core.PayListener;
import com.peldevik.sguu.game.pay.util.Product;

/**
 * Keeps the product being paid for and hands each result to the caller's listener on the
 * activity's UI thread.
 */
public class PayListenerWrap implements PayListener {

	private final Activity activity;
	private final Product product;
	private final PayListener payListener;

	public PayListenerWrap(Activity activity, Product product, int simOperator,
			PayListener payListener) {
		this.activity = activity;
		this.product = product;
		this.payListener = payListener;
	}

	public Product getProduct() {
		return product;
	}

	@Override
	public void paySuccess() {
		// runOnUiThread runs the call at once when already on the UI thread and posts it
		// otherwise, so the caller may see the result before or after this method returns.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				payListener.paySuccess();
			}
		});
	}

	@Override
	public void payFailed(final String reason) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				payListener.payFailed(reason);
			}
		});
	}

	@Override
	public void payCancel() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				payListener.payCancel();
			}
		});
	}
}
