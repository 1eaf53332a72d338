/*
 * Reads the bundled mmiap.xml with a pull parser and returns the trimmed text of its first channel
 * element, or null when none is found.
 */
package com.peldevik.sguu.game.pay.util;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class PayUtil {

	/**
	 * The MM channel id that ships with the app: the channel element of assets/mmiap.xml, or null.
	 */
	public static String getMMChannelId(Context context) {
		try (InputStream in = context.getAssets().open("mmiap.xml")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "channel".equals(parser.getName())) {
					// Only the first channel element counts. nextText throws if the element holds
					// child tags; that, like a missing or malformed file, lands in the catch below
					// and gives null.
					return parser.nextText().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
