/*
 * Reads the battery temperature once for SanreActivity and chooses the hot (red) or cool (green)
 * state. It then updates the label, the saved value, the status notice and the gauge animation.
 * Red is set first, and green replaces it only when a recent cooling record exists and the reading
 * is not far above it. The receiver unregisters itself at the end, so one registration gives one
 * update.
 */
package com.belrerel.xiufu.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.model.NoticeItem;
import com.belrerel.xiufu.common.util.PrefUtils;

class SanreBatteryReceiver extends BroadcastReceiver {
	final SanreActivity	activity;

	SanreBatteryReceiver(SanreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so a raw 352 becomes 35.2, and a
			// missing extra gives 0.
			activity.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) * 0.1d;
			activity.titleBg.setBackgroundResource(R.drawable.sanre_title_red_bg);
			activity.phoneLayout.setBackgroundResource(R.drawable.sanre_phone_red_bg);
			activity.sanreButton.setBackgroundResource(R.drawable.sanre_btn_red_bg);
			activity.titleText.setText("您的硬件急需散热 ！");
			if (activity.temperature > 40d) {
				activity.temperature *= 1.2d;
			} else {
				final NoticeItem noticeItem = activity.dataManager.getLastItem();
				if (noticeItem == null) {
					activity.temperature *= 1.2d;
				} else if (System.currentTimeMillis() - noticeItem.getTime() > 1200000L) {
					activity.temperature *= 1.2d;
				} else if (activity.temperature > Double.parseDouble(noticeItem.getSummary()) * 1.2d) {
					activity.temperature *= 1.2d;
				} else {
					activity.titleBg.setBackgroundResource(R.drawable.sanre_title_green_bg);
					activity.phoneLayout.setBackgroundResource(R.drawable.sanre_phone_green_bg);
					activity.titleText.setText("您的硬件现在很凉快 !");
					activity.sanreButton.setBackgroundResource(R.drawable.sanre_btn_green_bg);
					activity.needsCooling = false;
				}
			}
			activity.temperatureText.setText((int) activity.temperature + "℃");
			PrefUtils.putString(activity.getApplicationContext(), "tempreature", String.valueOf((int) activity.temperature));
			Intent notifyIntent = new Intent();
			notifyIntent.setAction("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver");
			activity.sendBroadcast(notifyIntent);
			final float movePosition = activity.dpToPx(153f);
			// A reading of 42 gives -(42 - 5) / 45 ≈ -0.82 of the 153 dp span.
			final float toPosition = movePosition * (-(float) ((int) activity.temperature - 5) / 45f);
			activity.createSlideAnimation(0f, toPosition);
			activity.temperatureBar.startAnimation(activity.slideAnimation);
			activity.unregisterReceiver(activity.batteryReceiver);
		}
	}
}
