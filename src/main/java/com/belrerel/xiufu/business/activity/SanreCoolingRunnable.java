/*
 * Drives the cooling pass for SanreActivity. Each run advances the bar and posts itself again
 * until the bar reads 1000. The final run lowers the shown temperature by 10%, saves it, notifies
 * the status service, animates the gauge and starts the temperature worker. It also stores the
 * NoticeItem that SanreBatteryReceiver later compares against.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.xiufu.business.model.NoticeItem;
import com.belrerel.xiufu.common.util.PrefUtils;

class SanreCoolingRunnable implements Runnable {
	final SanreActivity	activity;

	SanreCoolingRunnable(SanreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressBar.getProgress() == 1000) {
			// This drops any pending post of delayedRunnable, because this branch does not post
			// again and the loop ends here.
			activity.handler.removeCallbacks(activity.delayedRunnable);
			activity.sanreButton.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.progressText.setVisibility(View.GONE);
			activity.temperatureText.setVisibility(View.VISIBLE);
			activity.temperatureValue.setVisibility(View.VISIBLE);
			activity.sanreText.setVisibility(View.GONE);
			activity.fanLayout.setVisibility(View.GONE);
			activity.buttonText.setText("完成散热");
			final double temperature = activity.temperature;
			// With a temperature of 40.0, cur is 36.0, the label reads "36℃" and the gauge moves
			// to -(36 - 5) / 45 ≈ -0.69 of the 153 dp span.
			final double cur = temperature * 0.9d;
			activity.temperatureText.setText((int) cur + "℃");
			PrefUtils.putString(activity.getApplicationContext(), "tempreature", String.valueOf((int) cur));
			Intent intent = new Intent();
			intent.setAction("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver");
			activity.sendBroadcast(intent);
			float movePosition = activity.dpToPx(153F);
			float toPosition = -(float) ((int) cur - 5) / 45F * movePosition;
			activity.createSlideAnimation(0.0F, toPosition);
			activity.temperatureBar.startAnimation(activity.slideAnimation);
			activity.startTemperatureWorker();
			NoticeItem noticeItem = new NoticeItem();
			noticeItem.setDetail(String.valueOf(1.2d * temperature));
			noticeItem.setTitle(String.valueOf(temperature * 0.9d));
			// The summary keeps the pre-cooling value, which the battery receiver multiplies by
			// 1.2 to judge whether the phone is hot again.
			noticeItem.setSummary(String.valueOf(temperature));
			activity.dataManager.saveItem(noticeItem);
			activity.needsCooling = false;
		} else {
			// These checks run in order and each overwrites the text, so above 560 only the last
			// message remains.
			if (activity.progressBar.getProgress() > 150) {
				activity.progressText.setText("正在检测运行程序功耗...");
			}
			if (activity.progressBar.getProgress() > 350) {
				activity.progressText.setText("Cooling program began to work...");
			}
			if (activity.progressBar.getProgress() > 560) {
				activity.progressText.setText("Smart cooling procedure is under...");
			}

			// The bar steps by 2 up to 100, by 1 to 360, by 2 to 460, by 1 to 880 and by 2 after
			// that, landing exactly on 1000 (880 + 60 × 2).
			if (activity.progressBar.getProgress() > 100 && activity.progressBar.getProgress() < 360) {
				activity.progressBar.setProgress(activity.progressBar.getProgress() + 1);
			} else if (activity.progressBar.getProgress() > 460 && activity.progressBar.getProgress() < 880) {
				activity.progressBar.setProgress(activity.progressBar.getProgress() + 1);
			} else {
				activity.progressBar.setProgress(activity.progressBar.getProgress() + 2);
			}
			// Re-queues the step 10 ms later, so the whole pass takes about 8.5 s.
			activity.handler.postDelayed(activity.delayedRunnable, 10);
		}
	}

}
