/*
 * Loads settings from common.properties on the classpath once, when the class is first
 * initialised, into public static fields that the rest of the app reads.
 */
package com.belrerel.xiufu.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

	public static String baseApiUrl = "";

	public static String marketKey = "";

	public static String weixinAppId = "";

	public static String youmiId = "";

	public static String youmiSecret = "";

	private static String propertiesFile = "common.properties";

	static {
		Properties properties = new Properties();
		InputStream in = AppConfig.class.getClassLoader()
				.getResourceAsStream(propertiesFile);
		try {
			properties.load(in);
			// Any key missing from the file sets its field to null, replacing the empty-string
			// default.
			baseApiUrl = properties.getProperty("base_api_url");
			marketKey = properties.getProperty("market_key");
			weixinAppId = properties.getProperty("weixin_app_id");
			youmiId = properties.getProperty("youmi_id");
			youmiSecret = properties.getProperty("youmi_secret");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

}
