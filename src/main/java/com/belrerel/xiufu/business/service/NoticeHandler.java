/*
 * Runs the service's two repeating timers: each message calls the matching service method and then
 * reposts itself, daily for the degradation notice and every five minutes for the status
 * notification.
 */
package com.belrerel.xiufu.business.service;

import android.os.Handler;
import android.os.Message;

class NoticeHandler extends Handler {

	final StatusNoticeService service;

	NoticeHandler(StatusNoticeService service) {

		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {

		case 554513:
			service.showDegradationNotice();
			sendEmptyMessageDelayed(554513, 86400000);
			break;

		case 624401:
			service.showStatusNotification();
			sendEmptyMessageDelayed(624401, 5 * 60 * 1000);
			break;
		}
	}
}
