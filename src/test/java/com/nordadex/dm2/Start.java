/*
 * Prints what happens instead of asserting: the class of the launched activity and of its content
 * view, the price of codeId 2, the engine's pay result after buying that product, and the
 * analytics plug-in version.
 */
package com.nordadex.dm2;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Hashtable;

import org.cocos2dx.plugin.AnalyticsGoogle;
import org.cocos2dx.plugin.IAPPlugin;
import org.cocos2dx.plugin.IAPWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the game under Robolectric as Android's launcher would, then plays the engine's part
 * once: mvn test -Dtest=Start (not part of the test run otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		DemolitionCrush game = Robolectric.buildActivity(DemolitionCrush.class, launch).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		// Assumes the content frame has a child; with none, getChildAt returns null and this line
		// throws.
		System.out.println("started " + launch.getComponent().getClassName() + ", showing " + content.getChildAt(0).getClass().getSimpleName());

		IAPPlugin iap = new IAPPlugin(game);
		System.out.println("price of product 2: " + iap.getPriceOfProduct(2));
		Hashtable<String, String> product = new Hashtable<String, String>();
		// The product is named by its codeId, as a string, under the key the plug-in reads.
		product.put("IAP_PRODUCT_KEY", "2");
		iap.payForProduct(product);
		// The pay result is posted to the UI thread, so idling the main looper delivers it before
		// it is printed.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		System.out.println("pay result (0 success, 1 failure, 2 cancel): " + IAPWrapper.payResult);

		AnalyticsGoogle analytics = new AnalyticsGoogle(game);
		// Starting the session sends the start hit that AnalyticsGoogleTest checks.
		analytics.startSession("UA-0-0");
		System.out.println("analytics session started, plug-in version " + analytics.getPluginVersion());
	}
}
