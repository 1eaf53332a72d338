package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM billing SDK's listener (billing services are not rebuilt).
 */
public interface OnPurchaseListener {

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap arg1);

	void onBeforeApply();

	void onAfterApply();

	void onAfterDownload();

	void onBeforeDownload();

	void onQueryFinish(int code, HashMap arg1);

	void onUnsubscribeFinish(int code);
}
