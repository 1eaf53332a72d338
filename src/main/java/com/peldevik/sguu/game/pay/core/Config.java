/*
 * Reads assets/pay.properties into one process-wide Config on the first call and returns that same
 * object ever after. Its fields are public and nothing reloads them, so a change made by any
 * caller, as the tests make, is seen by every later caller.
 */
package com.peldevik.sguu.game.pay.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 支付配置: the pay settings that ship with the app (assets/pay.properties), read once.
 */
public class Config {

	private static Config config = null;

	public int simCmccType;
	public int simUnicomType;
	public int simTelecomType;
	public String channel;
	public String mmAppKey;
	public String payTypesUrl;
	public String smsNumber;

	/**
	 * synchronized so that two threads making the first call still build one instance.
	 */
	public static synchronized Config loadConfig(Context context) {
		if (config == null) {
			Properties props = new Properties();
			try (InputStream in = context.getAssets().open("pay.properties")) {
				props.load(in);
			} catch (IOException e) {
				// A missing or unreadable file is not fatal: props stays empty and every field
				// below takes its default.
				e.printStackTrace();
			}
			config = new Config();
			// Absent keys give 0 for the three operator types.
			config.simCmccType = Integer.parseInt(props.getProperty("simCmccType", "0"));
			config.simUnicomType = Integer.parseInt(props.getProperty("simUnicomType", "0"));
			config.simTelecomType = Integer.parseInt(props.getProperty("simTelecomType", "0"));
			config.channel = props.getProperty("channel", "");
			config.mmAppKey = props.getProperty("mmAppKey", "");
			// These two have no default, so they are null when the key is absent; StatsHelper then
			// cannot build its URL and answers null.
			config.payTypesUrl = props.getProperty("payTypesUrl");
			config.smsNumber = props.getProperty("smsNumber");
		}
		return config;
	}
}
