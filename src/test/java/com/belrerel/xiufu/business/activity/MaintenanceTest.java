/*
 * Tests the maintenance tab's activity group: the menu with offers off and on, the quick and deep
 * runs through to their result pages and follow-up dialogs, point charging, and the group's view
 * stack on back. Each case launches from the app's start, takes the group shown in the first tab,
 * and drives the screens by clicks, looper idling and dialog presses.
 */
package com.belrerel.xiufu.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.xiufu.AppTest;
import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.performance.PerformanceHelper;
import com.belrerel.xiufu.common.util.PrefUtils;
import com.belrerel.ym.offers.PointsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MaintenanceTest extends AppTest {

	/**
	 * The first tab's activity, set by openMenu.
	 */
	private BaoyangActivityGroup group;

	private void openMenu() {
		group = current(launchToTabs());
	}

	private static int wallRequests() {
		// Counts debug log lines under the OffersManager tag that begin with showOffersWall, one
		// per wall request.
		return (int) ShadowLog.getLogsForTag("OffersManager").stream().filter(log -> log.msg.startsWith("showOffersWall")).count();
	}

	@Test
	public void menuWithOffersOffHidesPoints() {
		openMenu();
		BaoyangMenuActivity menu = current(group);
		for (int id : new int[] { R.id.scoreLayout, R.id.quick_score_text, R.id.deep_score_text }) {
			assertEquals(View.GONE, menu.findViewById(id).getVisibility());
		}
	}

	@Test
	public void quickRunThenResultPageThenQuickDoneDialog() throws Exception {
		openMenu();
		click(current(group), R.id.quickbaoyang);
		BaoyangQuickActivity quick = current(group);
		// The run works in real time on other threads, so the test polls for up to 90 s until the
		// done button appears.
		idleUntil(() -> quick.doneButton.getVisibility() == View.VISIBLE);
		LinearLayout rows = quick.findViewById(R.id.linearLayout);
		assertEquals(7, rows.getChildCount());
		for (int i = 0; i < 7; i++) {
			assertEquals("100%", ((TextView) rows.getChildAt(i).findViewById(R.id.percent)).getText());
		}
		// 700 is seven rows times 100; the caption is read from the bar's private text field.
		assertEquals(700, quick.progressBar.getProgress());
		assertEquals("快速保养中100%", ReflectionHelpers.getField(quick.progressBar, "text"));
		assertFalse(PrefUtils.getString(app(), "quick_date").isEmpty());
		// -1 tells a missing key from a stored value.
		assertNotEquals(-1, PrefUtils.getInt(app(), "quick_up", -1));
		assertTrue(notified());

		click(quick, R.id.quick_done);
		BaoyangDoneActivity done = current(group);
		int up = Integer.parseInt(text(done, R.id.up_xingneng).replace("%", ""));
		assertTrue(up > 0);
		// The total is the hardware figure plus the gain; for example, 60 and 15 give "75%".
		assertEquals((PerformanceHelper.getHardwarePercent(done) + up) + "%", text(done, R.id.all_xingneng));
		assertEquals("如果您对保养结果不满意，建议进行深度保养，硬件性能将恢复至最佳。", text(done, R.id.end_notice));

		click(done, R.id.go_baoyang_menu);
		assertTrue(current(group) instanceof BaoyangMenuActivity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("快速保养后建议使用深度保养，将硬件性能恢复到最佳状态。", shadowOf(dialog).getMessage());
		// getString returns "" for a missing key, so the quick flag is cleared or empty once the
		// dialog shows.
		assertEquals("", PrefUtils.getString(app(), "doQuick"));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// The dialog is shown again so the positive button can be pressed on the same instance.
		dialog.show();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(current(group) instanceof BaoyangDeepActivity);
	}

	@Test
	public void deepRunStagesThenResultPageThenShareDialog() throws Exception {
		openMenu();
		click(current(group), R.id.deepbaoyang);
		BaoyangDeepActivity deep = current(group);
		Set<String> stages = new LinkedHashSet<>();
		// Each poll records the current caption and image resource; the LinkedHashSet drops
		// repeats and keeps first-seen order, so the list gives the stages in order.
		idleUntil(() -> {
			stages.add(deep.noticeText.getText() + " " + shadowOf(deep.deepImage.getDrawable()).getCreatedFromResId());
			return current(group) instanceof BaoyangDoneActivity;
		});
		List<String> expected = new ArrayList<>();
		expected.add("正在进行CPU深度保养 " + R.drawable.deep_cpu);
		expected.add("正在进行硬件内存深度保养 " + R.drawable.deep_ram);
		expected.add("正在进行硬件芯片深度保养 " + R.drawable.deep_chip);
		assertEquals(expected, new ArrayList<>(stages));
		assertEquals(2100, deep.progressBar.getProgress());
		assertFalse(PrefUtils.getString(app(), "deep_date").isEmpty());
		assertTrue(notified());

		BaoyangDoneActivity done = current(group);
		assertEquals("温馨提示：完成保养后请重启硬件，性能将达到最佳状态。", text(done, R.id.end_notice));
		click(done, R.id.go_baoyang_menu);
		press(DialogInterface.BUTTON_POSITIVE);
		// The positive button leads to a chooser wrapping an ACTION_SEND with share_text, as
		// DialogUtils.confirm builds it.
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app().getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("", PrefUtils.getString(app(), "doDeep"));
	}

	@Test
	public void offersModeChargesPointsAndAsksForTheWall() {
		// Written before launch so the menu reads offers mode as on from the start.
		PrefUtils.putInt(app(), "adwall_onoff", 1);
		openMenu();
		BaoyangMenuActivity menu = current(group);
		for (int id : new int[] { R.id.scoreLayout, R.id.quick_score_text, R.id.deep_score_text }) {
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		}
		assertEquals("积分值：0", text(menu, R.id.my_score_text));
		click(menu, R.id.quickbaoyang);
		// With 0 points the quick run is refused; the positive button asks for the wall once and
		// stays on the menu.
		assertEquals("您的积分不够,请先获取积分！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, wallRequests());
		assertTrue(current(group) instanceof BaoyangMenuActivity);

		// 150 points cover both runs: quick costs 50 (150 → 100) and deep costs 100 (100 → 0). The
		// label refreshes without a click.
		PointsManager.getInstance(app()).awardPoints(150);
		assertEquals("积分值：150", text(menu, R.id.my_score_text));
		click(menu, R.id.quickbaoyang);
		assertEquals("已消耗50积分", ShadowToast.getTextOfLatestToast());
		assertTrue(current(group) instanceof BaoyangQuickActivity);
		// Back pops the quick run so the menu shows again.
		group.onBackPressed();
		click(menu, R.id.deepbaoyang);
		assertEquals("已消耗100积分", ShadowToast.getTextOfLatestToast());
		assertEquals("积分值：0", text(menu, R.id.my_score_text));
		assertTrue(current(group) instanceof BaoyangDeepActivity);

		// With no active network the points button shows a toast, and the wall count stays at 1.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(menu, R.id.get_score);
		assertEquals(app().getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
		assertEquals(1, wallRequests());
	}

	@Test
	public void backDropsTheNewestViewAndFinishesOnTheLast() {
		openMenu();
		click(current(group), R.id.quickbaoyang);
		// The stack holds the menu plus the quick view; the first back pops one, and the second,
		// on a single view, finishes the group.
		assertEquals(2, group.viewStack.size());
		group.onBackPressed();
		assertEquals(1, group.viewStack.size());
		assertFalse(group.isFinishing());
		group.onBackPressed();
		assertTrue(group.isFinishing());
	}

	@Test
	public void baoyangActivityInsideTheGroupPushesTheMenu() {
		openMenu();
		// Starts BaoyangActivity inside the group's local manager and pushes its window's view by
		// hand, giving two views; its gobaoyang button then pushes the menu as a third.
		BaoyangActivity start = (BaoyangActivity) group.getLocalActivityManager()
				.startActivity("BaoyangActivity", new Intent(group, BaoyangActivity.class)).getContext();
		group.pushView(start.getWindow().getDecorView());
		click(start, R.id.gobaoyang);
		assertEquals(3, group.viewStack.size());
		assertTrue(current(group) instanceof BaoyangMenuActivity);
	}
}
