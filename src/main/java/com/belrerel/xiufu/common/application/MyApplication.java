/*
 * Application subclass that stores itself as a static singleton in onCreate; getInstance returns
 * null until that has run.
 */
package com.belrerel.xiufu.common.application;

import android.app.Application;

public class MyApplication extends Application {

	private static MyApplication instance;

	public static String TAG = "MyApplication";

	public MyApplication() {
	}

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
