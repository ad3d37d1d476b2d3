/*
 * Scrolls the quick maintenance step list to its bottom, reaching the ScrollView through the
 * handler's activity.
 */
package com.belrerel.xiufu.business.activity;

import android.widget.ScrollView;

class BaoyangQuickScrollRunnable implements Runnable {
	final BaoyangQuickHandler	handler;

	BaoyangQuickScrollRunnable(BaoyangQuickHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
