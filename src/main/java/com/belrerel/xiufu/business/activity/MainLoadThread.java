/*
 * Loads app configuration off the UI thread, passing the market key and the handler that
 * loadConfig reports back through.
 */
package com.belrerel.xiufu.business.activity;

import android.os.Handler;

import com.belrerel.xiufu.common.config.AppConfig;

class MainLoadThread extends Thread {
	final MainActivity	activity;
	private final Handler		handler;

	MainLoadThread(MainActivity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		activity.dataManager.loadConfig(handler, AppConfig.marketKey);
	}
}
