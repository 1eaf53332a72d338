/*
 * Holds at most one progress dialog in a static field: showing one first dismisses any previous
 * dialog, and dismissing clears the field so a repeated call does nothing.
 */
package com.peldevik.sguu.game.pay.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog that the pay layer shows at a time.
 */
public class DialogHelper {

	private static ProgressDialog dialog = null;

	public static void showProgressDialog(Activity activity, String message) {
		dissmissDialog();
		dialog = ProgressDialog.show(activity, null, message);
	}

	public static void dissmissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
