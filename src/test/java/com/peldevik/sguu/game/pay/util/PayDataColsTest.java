/*
 * Checks PayDataCols against the bundled pay table: lookups by item id, the upgrade items that
 * share one row, how the EGAME_CHANNEL meta-data picks the China Telecom pay codes, and the
 * conversion from yuan strings to fen.
 */
package com.peldevik.sguu.game.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayDataColsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void payTableGivesEntriesAndUpgradeTiers() {
		PayData money = PayDataCols.getPayBaseData(app, "money_a");
		assertEquals("5", money.money);
		assertEquals("2", money.codeId);
		// An item id that is not in the table gives null instead of throwing.
		assertNull(PayDataCols.getPayBaseData(app, "no_such_item"));

		PayData tier = PayDataCols.getPayBaseData(app, "instant_upgrade_photon");
		assertEquals("33", tier.codeId);
		assertEquals("instant_upgrade_photon", tier.itemId);
		// Photon and stingray return the very same PayData, whose itemId stays that of photon;
		// typhoon and manta have rows of their own.
		assertSame(tier, PayDataCols.getPayBaseData(app, "instant_upgrade_stingray"));
		assertEquals("34", PayDataCols.getPayBaseData(app, "instant_upgrade_typhoon").codeId);
		assertEquals("35", PayDataCols.getPayBaseData(app, "instant_upgrade_manta").codeId);
	}

	@Test
	public void egameChannelSelectsTheTelecomPayCodes() {
		Bundle metaData = new Bundle();
		// Robolectric's package info gets a meta-data bundle that the test can change. init must
		// run again after each change, because the codes are chosen there.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		metaData.putInt("EGAME_CHANNEL", 80010001);
		PayDataCols.init(app);
		// Each EGAME_CHANNEL value gives a different set of payCodeTel values for the same items.
		assertEquals("134510", PayDataCols.getPayBaseData(app, "money_a").payCodeTel);
		assertEquals("134514", PayDataCols.getPayBaseData(app, "skill_points_b").payCodeTel);

		metaData.putInt("EGAME_CHANNEL", 10000000);
		PayDataCols.init(app);
		assertEquals("112332", PayDataCols.getPayBaseData(app, "money_a").payCodeTel);
		assertEquals("112330", PayDataCols.getPayBaseData(app, "skill_points_b").payCodeTel);
	}

	@Test
	public void yuan2fenConvertsAndTruncates() {
		// Yuan times 100: "5" gives 500 and "12.5" gives 1250, while null and text that is not a
		// number give 0 instead of throwing.
		assertEquals(500, PayDataCols.yuan2fen("5"));
		assertEquals(1250, PayDataCols.yuan2fen("12.5"));
		assertEquals(0, PayDataCols.yuan2fen(null));
		assertEquals(0, PayDataCols.yuan2fen("five"));
	}
}
