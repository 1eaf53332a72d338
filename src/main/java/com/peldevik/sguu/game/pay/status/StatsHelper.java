/*
 * Sends a blocking HTTP GET to payTypesUrl plus a question name, with the URL-encoded channel as a
 * query parameter, and returns the first line of the answer. Any failure, whether a non-200
 * status, an I/O error or a malformed URL, comes back as null, so callers must treat null as no
 * answer. Calls have to be made off Android's main thread.
 */
package com.peldevik.sguu.game.pay.status;

import android.content.Context;

import com.peldevik.sguu.game.pay.core.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the game's pay-types server (payTypesUrl in the pay settings) about the app's channel.
 */
public class StatsHelper {

	/** The pay types for the channel, ';'-separated, or null. */
	public static String getHttpPayTypes(Context context) {
		return ask(context, "paytypes");
	}

	/** "0" when the confirm dialog is to be shown, or null. */
	public static String getHttpShowPayDialog(Context context) {
		return ask(context, "showpaydialog");
	}

	/** The body of the server's answer to one question, or null when there is none. */
	private static String ask(Context context, String question) {
		Config config = Config.loadConfig(context);
		try {
			URL url = new URL(config.payTypesUrl + question + "?channel="
					+ URLEncoder.encode(config.channel, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
				// getResponseCode sends the request and waits for the answer.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// Only the first line of the body is read; an empty body gives null.
				return new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8")).readLine();
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
