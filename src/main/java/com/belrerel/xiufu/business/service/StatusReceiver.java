/*
 * Broadcast receiver built by StatusNoticeService; whatever intent it receives, it redraws the
 * status notification through that service.
 */
package com.belrerel.xiufu.business.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StatusReceiver extends BroadcastReceiver {

	final StatusNoticeService service;

	public StatusReceiver(StatusNoticeService service) {

		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		service.showStatusNotification();
	}
}
