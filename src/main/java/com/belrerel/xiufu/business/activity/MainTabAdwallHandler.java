/*
 * Takes the adwall switch from loaded config for MainTabActivity and stores it in preferences and
 * in the static ProgressBounds field.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Context;
import android.os.Message;

import com.belrerel.xiufu.common.base.BaseHandler;
import com.belrerel.xiufu.common.config.ProgressBounds;
import com.belrerel.xiufu.common.util.PrefUtils;

class MainTabAdwallHandler extends BaseHandler {
	final MainTabActivity	activity;

	MainTabAdwallHandler(MainTabActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// adwall on/off value
		case 19:
			// msg.obj must be an Integer, because a null or another type fails on the cast or
			// unboxing. Other what codes are ignored.
			final int adswitch = (Integer) msg.obj;
			PrefUtils.putInt(activity.getApplicationContext(), "adwall_onoff", adswitch);
			ProgressBounds.adwallOnoff = adswitch;
			break;
		}
	}
}
