/*
 * Switches the Sanre screen to its green cool look when message 1 arrives on the handler's thread;
 * other codes are ignored.
 */
package com.belrerel.xiufu.business.activity;

import android.os.Handler;
import android.os.Message;

import com.belrerel.xiufu.R;

class SanreColorHandler extends Handler {
	final SanreActivity	activity;

	SanreColorHandler(SanreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.phoneLayout.setBackgroundResource(R.drawable.sanre_phone_green_bg);
			activity.titleBg.setBackgroundResource(R.drawable.sanre_title_green_bg);
			activity.sanreButton.setBackgroundResource(R.drawable.sanre_btn_green_bg);
			activity.titleText.setText("您的硬件现在很凉快 ！");
			break;
		}
	}
}
