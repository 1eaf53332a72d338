/*
 * Maps an integer product code to a Product from the pay table and hands it, with the activity and
 * listener, to the inherited PayBase overloads; init supplies the fixed MM app id and the key read
 * from the pay settings.
 */
package com.peldevik.sguu.game.pay.core;

import android.app.Activity;
import android.content.Context;

import com.peldevik.sguu.game.pay.util.PayData;
import com.peldevik.sguu.game.pay.util.PayDataCols;
import com.peldevik.sguu.game.pay.util.Product;

/**
 * 支付入口: what the game and the IAP plug-in call. Products are identified by their codeId.
 */
public class BPPay extends PayBase {

	/** The MM app id, the prefix of every MM pay code in PayDataCols. */
	private static final String MM_APP_ID = "300008409643";

	public static void init(Activity act) {
		init(act, MM_APP_ID, Config.loadConfig(act).mmAppKey);
	}

	public static void pay(Activity act, int id, PayListener payListener) {
		// An id with no pay-table row reaches the inherited pay as a null product.
		pay(act, getById(act, id), payListener);
	}

	/**
	 * The product whose codeId is id, or null.
	 */
	public static Product getById(Context context, int id) {
		// Pay-table codeIds are strings, so 2 is looked up as "2".
		PayData data = PayDataCols.getPayDataByCodeId(context, String.valueOf(id));
		return data == null ? null : new Product(data);
	}
}
