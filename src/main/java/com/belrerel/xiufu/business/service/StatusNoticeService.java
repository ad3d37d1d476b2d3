/*
 * Service that keeps a performance status notification up to date and posts a periodic reminder.
 * onCreate builds the notifier, registers a StatusReceiver whose custom action forces an immediate
 * refresh, then creates a NoticeHandler and seeds its messages. Because the handler reposts itself
 * forever, onDestroy has to unregister the receiver and clear every queued message. Both
 * notification methods read their numbers from PerformanceHelper.
 */
package com.belrerel.xiufu.business.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.activity.BaoyangActivityGroup;
import com.belrerel.xiufu.business.performance.PerformanceHelper;
import com.belrerel.xiufu.common.notify.NotificationHelper;

public class StatusNoticeService extends Service {

	private NotificationHelper notifier;

	private StatusReceiver receiver;

	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {

		// Returns null, so clients cannot bind; the service only works when started.
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		this.notifier = new NotificationHelper(this);		

		// notifier is set first because any broadcast the receiver gets calls
		// showStatusNotification, which uses it.
		registerNotifyReceiver();

		this.handler = new NoticeHandler(this);

		scheduleMessages();
	}

	@Override
	public void onDestroy() {

		unregisterReceiver(receiver);

		handler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	private void registerNotifyReceiver() {

		receiver = new StatusReceiver(this);

		IntentFilter intentFilter = new IntentFilter();

		intentFilter
				.addAction("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver");

		registerReceiver(receiver, intentFilter);
	}

	private void scheduleMessages() {

		// The status notification appears at once; the first degradation check waits one minute,
		// and after that NoticeHandler repeats each one.
		handler.sendEmptyMessage(624401);

		handler.sendEmptyMessageDelayed(554513, 60 * 1000);
	}

	final void showDegradationNotice() {

		int recoveredPercent = PerformanceHelper.getRecoveredPercent(this);

		// The reminder appears only when no scan is stored or both scan bonuses have faded to 0.
		if (recoveredPercent == 0) {

			Notification notification = notifier.createNotification(R.drawable.icon, "您的硬件性能正在衰减，请及时进行保养！",
					System.currentTimeMillis());

			notification.flags = Notification.FLAG_AUTO_CANCEL;

			notifier.showNotification(2166, notification, "温馨提示", "您的硬件性能正在衰减，请及时进行保养！",
					BaoyangActivityGroup.class);
		}
	}

	final void showStatusNotification() {

		Notification notification = notifier.createNotification(R.drawable.icon_notify, null,
				System.currentTimeMillis());

		// The ongoing flag keeps this status notification from being dismissed by the user, unlike
		// the auto-cancel reminder.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.notifycation);

		int hardwarePercent = PerformanceHelper.getHardwarePercent(this);

		int recoveredPercent = PerformanceHelper.getRecoveredPercent(this);

		// The shown score is hardware plus bonus, for example 60 + 10 shows 70%, and the same sum
		// sets the progress bar, whose maximum is 100.
		contentView.setTextViewText(R.id.yingjian_info, "当前硬件性能："
				+ (hardwarePercent + recoveredPercent) + "%");

		if (recoveredPercent != 0) {

			contentView.setTextViewText(R.id.yingjian_notice, "已修复"
					+ recoveredPercent + "%");

			contentView.setTextColor(R.id.yingjian_notice, Color.rgb(128, 196,
					0));// notice_green
		} else {

			contentView.setTextViewText(R.id.yingjian_notice, "可修复5%-30%");

			contentView.setTextColor(R.id.yingjian_notice, Color.rgb(244, 109,
					68));// notice_red
		}

		contentView.setProgressBar(R.id.yingjian_bar, 100, hardwarePercent
				+ recoveredPercent, false);

		notifier.showCustomNotification(2439, notification, contentView,
				BaoyangActivityGroup.class);
	}
}
