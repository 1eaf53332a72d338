/*
 * A test PayListener that keeps only the latest report in a public string. It starts at "none", so
 * a test can tell that no callback came at all, as IAPPluginTest does for Unicom state 4.
 */
package com.peldevik.sguu.game.pay.core;

/**
 * Records what the pay layer last reported: "success", "cancel" or "failed: " and the reason.
 */
public class RecordingListener implements PayListener {

	public String result = "none";

	public void paySuccess() {
		result = "success";
	}

	public void payFailed(String reason) {
		result = "failed: " + reason;
	}

	public void payCancel() {
		result = "cancel";
	}
}
