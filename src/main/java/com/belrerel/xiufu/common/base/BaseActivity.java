/*
 * Gives every screen a shared afterCreate hook that logs a debug line tagged with the runtime
 * subclass's simple name rather than BaseActivity.
 */
package com.belrerel.xiufu.common.base;

import android.app.Activity;

import com.belrerel.xiufu.common.util.LogUtils;

/**
 * Common base of the app's screens. Subclasses call afterCreate() at the end of onCreate.
 */
public class BaseActivity extends Activity {

	protected void afterCreate() {
		LogUtils.log(getClass().getSimpleName(), "afterCreate()");
	}
}
