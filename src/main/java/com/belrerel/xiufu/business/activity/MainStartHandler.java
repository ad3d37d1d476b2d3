/*
 * Shows a network-unavailable toast for MainActivity when message 10 arrives. Every message logs
 * "handler start", but only message 10 logs "handler end".
 */
package com.belrerel.xiufu.business.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.common.util.LogUtils;

class MainStartHandler extends Handler {
	final MainActivity	activity;

	MainStartHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtils.log(MainActivity.TAG, "handler start");
		switch (msg.what) {
		// network not available
		case 10:
			Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			LogUtils.log(MainActivity.TAG, "handler end");
			break;
		}
	}
}
