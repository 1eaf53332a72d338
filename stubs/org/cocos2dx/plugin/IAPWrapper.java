package org.cocos2dx.plugin;

/**
 * Stand-in for the cocos2d-x IAP bridge to the game's native code (the engine is not rebuilt): it
 * keeps what a plug-in last reported, where the game reads it.
 */
public class IAPWrapper {

	/** 0 success, 1 failure, 2 cancel; -1 before any result. */
	public static int payResult = -1;
	public static String payResultMsg = null;
	public static boolean productsReceived = false;

	public static void onPayResult(InterfaceIAP plugin, int ret, String msg) {
		payResult = ret;
		payResultMsg = msg;
	}

	public static void onProductsReceived(InterfaceIAP plugin, boolean success) {
		productsReceived = success;
	}
}
