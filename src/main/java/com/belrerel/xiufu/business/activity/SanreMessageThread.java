/*
 * Sends message 1 to updateHandler from a separate thread, so the handler processes it on its own
 * Looper thread.
 */
package com.belrerel.xiufu.business.activity;

import android.os.Message;

class SanreMessageThread extends Thread {
	final SanreActivity	activity;

	SanreMessageThread(SanreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.updateHandler.sendMessage(message);
	}
}
