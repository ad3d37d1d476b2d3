/*
 * Drives StatusNoticeService on Robolectric's paused main looper, advancing fake time with idle
 * and idleFor, and reads what it posts to the shadowed NotificationManager. assertStatus checks
 * the status notice, id 2439, against PerformanceHelper's figures; the warning, id 2166, is
 * checked against its fixed texts. Both notices must open BaoyangActivityGroup. The tests cover
 * refresh by broadcast and by timer, the warning schedule, teardown on destroy, and MainActivity
 * starting the service.
 */
package com.belrerel.xiufu.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.xiufu.AppTest;
import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.activity.BaoyangActivityGroup;
import com.belrerel.xiufu.business.activity.MainActivity;
import com.belrerel.xiufu.business.performance.PerformanceHelper;
import com.belrerel.xiufu.common.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Collections;

public class StatusNoticeServiceTest extends AppTest {

	private static ShadowNotificationManager notices() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void idleFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private static void assertOpensGroup(Notification notice) {
		// Reads the Intent wrapped in the notice's PendingIntent and checks which component it
		// targets.
		assertEquals(BaoyangActivityGroup.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** Checks the status notice's figures and returns it. */
	private static Notification assertStatus(String notice, int color) {
		Notification status = notices().getNotification(2439);
		// The notice carries RemoteViews, so they are inflated under a throwaway FrameLayout to
		// read the texts and the bar.
		View view = status.contentView.apply(app(), new FrameLayout(app()));
		int percent = PerformanceHelper.getHardwarePercent(app()) + PerformanceHelper.getRecoveredPercent(app());
		assertEquals("当前硬件性能：" + percent + "%", ((TextView) view.findViewById(R.id.yingjian_info)).getText());
		TextView noticeText = view.findViewById(R.id.yingjian_notice);
		assertEquals(notice, noticeText.getText());
		assertEquals(color, noticeText.getCurrentTextColor());
		assertEquals(percent, ((ProgressBar) view.findViewById(R.id.yingjian_bar)).getProgress());
		// assertEquals compares the whole flags value, so ongoing must be the only flag set; the
		// warning below likewise allows only auto-cancel.
		assertEquals(Notification.FLAG_ONGOING_EVENT, status.flags);
		assertOpensGroup(status);
		return status;
	}

	@Test
	public void statusNoticeShowsTheFiguresAndRefreshes() {
		Robolectric.buildService(StatusNoticeService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertStatus("可修复5%-30%", Color.rgb(244, 109, 68));
		PerformanceHelper.saveQuickScan(app());
		// Sending the receiver's action should make the service rebuild the notice with the new
		// quick-scan boost.
		app().sendBroadcast(new Intent("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification refreshed = assertStatus("已修复" + PerformanceHelper.getRecoveredPercent(app()) + "%", Color.rgb(128, 196, 0));
		idleFor(Duration.ofMinutes(5));
		// A different Notification object after five idle minutes shows a timed re-post, separate
		// from the broadcast one.
		assertNotSame(refreshed, notices().getNotification(2439));
	}

	@Test
	public void degradationWarningAfterAMinuteThenDailyWhileNoBoostRemains() {
		Robolectric.buildService(StatusNoticeService.class).create();
		// No warning appears after 59 seconds and the 60th second posts it, so the first check
		// runs one minute after creation.
		idleFor(Duration.ofSeconds(59));
		assertNull(notices().getNotification(2166));
		idleFor(Duration.ofSeconds(1));
		Notification warning = notices().getNotification(2166);
		assertEquals("您的硬件性能正在衰减，请及时进行保养！", warning.tickerText);
		assertEquals("温馨提示", shadowOf(warning).getContentTitle());
		assertEquals("您的硬件性能正在衰减，请及时进行保养！", shadowOf(warning).getContentText());
		assertEquals(Notification.FLAG_AUTO_CANCEL, warning.flags);
		assertOpensGroup(warning);

		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2166);
		// A fresh deep scan is expected to still count as a remaining boost a day later, so no
		// warning appears.
		PerformanceHelper.saveDeepScan(app());
		idleFor(Duration.ofDays(1));
		assertNull(notices().getNotification(2166));
		// With the deep date gone no boost remains, so the next daily check posts the warning
		// again.
		PrefUtils.remove(app(), "deep_date");
		idleFor(Duration.ofDays(1));
		assertNotNull(notices().getNotification(2166));
	}

	@Test
	public void destroyedServiceStopsRefreshingAndListening() {
		ServiceController<StatusNoticeService> service = Robolectric.buildService(StatusNoticeService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		service.destroy();
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		app().sendBroadcast(new Intent("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver"));
		idleFor(Duration.ofDays(1));
		assertEquals(0, notices().size());
	}

	@Test
	public void mainActivityStartsTheServiceOnlyWhenItIsNotRunning() {
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(StatusNoticeService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app(), StatusNoticeService.class);
		// Reports the service as already running, so the second launch must not start it; the
		// first start was already taken from the queue above.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		Robolectric.setupActivity(MainActivity.class);
		assertNull(shadowOf(app()).getNextStartedService());
	}
}
