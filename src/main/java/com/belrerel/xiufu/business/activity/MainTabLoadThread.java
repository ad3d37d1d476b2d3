/*
 * Loads app configuration for MainTabActivity off the UI thread, giving loadConfig the market key
 * and the handler it reports through.
 */
package com.belrerel.xiufu.business.activity;

import android.os.Handler;

import com.belrerel.xiufu.common.config.AppConfig;

class MainTabLoadThread extends Thread {
	final MainTabActivity	activity;
	private final Handler		handler;

	MainTabLoadThread(MainTabActivity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		activity.dataManager.loadConfig(handler, AppConfig.marketKey);
	}
}
