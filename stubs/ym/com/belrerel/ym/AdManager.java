/*
 * Stand-in for the offers SDK's AdManager (the real SDK is not served by any registry). It only
 * keeps the ids it is initialised with; nothing is sent anywhere.
 */
package com.belrerel.ym;

import android.content.Context;

public class AdManager {

	private static AdManager instance;

	private String appId;

	private String appSecret;

	private boolean testMode;

	public static AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.testMode = testMode;
	}
}
