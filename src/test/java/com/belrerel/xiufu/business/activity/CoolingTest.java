/*
 * Tests the cooling tab end to end. Each case sends a sticky battery broadcast with a temperature
 * in tenths of a degree, launches the app and switches tabs through the radio button. It then
 * checks texts, backgrounds, preferences, stored records and dialogs. The expected figures are 1.2
 * times the reading, as in 350 → 35.0 → 42 and 450 → 54, except where a recent record keeps the
 * reading as it is (360 → 36).
 */
package com.belrerel.xiufu.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.belrerel.xiufu.AppTest;
import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.control.UpdateController;
import com.belrerel.xiufu.business.model.NoticeItem;
import com.belrerel.xiufu.common.db.BaseDao;
import com.belrerel.xiufu.common.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class CoolingTest extends AppTest {

	/**
	 * Kept by openCooling for the tests that later check the tab host.
	 */
	private MainTabActivity tabs;

	/** Opens the cooling tab from the app's start with the battery at that temperature. */
	private SanreActivity openCooling(int tenths) {
		// The broadcast is sticky, so the app's receivers still get it when they register after
		// launch.
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
		tabs = launchToTabs();
		click(tabs, R.id.radio_sanre);
		return current(tabs);
	}

	private static void assertLook(SanreActivity sanre, String temperature, String title, int titleBg, int buttonBg) {
		assertEquals(temperature, text(sanre, R.id.sanre_temperature));
		assertEquals(title, text(sanre, R.id.sanre_title));
		// Backgrounds are compared by the drawable resource they were created from.
		assertEquals(titleBg, shadowOf(sanre.titleBg.getBackground()).getCreatedFromResId());
		assertEquals(buttonBg, shadowOf(sanre.sanreButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void readingIsRaisedShownRedAndStored() {
		SanreActivity sanre = openCooling(350);
		assertLook(sanre, "42℃", "您的硬件急需散热 ！", R.drawable.sanre_title_red_bg, R.drawable.sanre_btn_red_bg);
		// The raised figure is also stored as a string under the key as spelled here, and the
		// status broadcast goes out.
		assertEquals("42", PrefUtils.getString(app(), "tempreature"));
		assertTrue(notified());
		// The battery receiver must be unregistered once it has read a value.
		assertFalse(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof SanreBatteryReceiver));
		// A second launch in the same test: 45.0 × 1.2 = 54.
		assertLook(openCooling(450), "54℃", "您的硬件急需散热 ！", R.drawable.sanre_title_red_bg, R.drawable.sanre_btn_red_bg);
	}

	@Test
	public void coolingRunsToTheEndSavesTheRecordAndOffersMaintenance() throws Exception {
		SanreActivity sanre = openCooling(350);
		click(sanre, R.id.sanre_button);
		assertEquals(View.VISIBLE, sanre.progressBar.getVisibility());
		// 30 s of virtual time lets every posted step of the run fire, so the bar ends at 1000 and
		// hides.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(1000, sanre.progressBar.getProgress());
		assertEquals(View.GONE, sanre.progressBar.getVisibility());
		assertLook(sanre, "37℃", "您的硬件现在很凉快 ！", R.drawable.sanre_title_green_bg, R.drawable.sanre_btn_green_bg);
		assertEquals("完成散热", text(sanre, R.id.sanre_button_text));
		NoticeItem record = UpdateController.getInstance().getLastItem();
		// The record keeps the raised reading as a float string, and its time is the save moment.
		assertEquals("42.0", record.getSummary());
		assertTrue(System.currentTimeMillis() - record.getTime() < 60000);

		click(sanre, R.id.sanre_button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog and keeps the cooling tab; the positive one
		// switches to maintenance and checks its radio button.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals("tab_tag_sanre", tabs.getTabHost().getCurrentTabTag());
		click(sanre, R.id.sanre_button);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("tab_tag_baoyang", tabs.getTabHost().getCurrentTabTag());
		assertTrue(MainTabActivity.getBaoyangTabButton().isChecked());
	}

	@Test
	public void leavingTheCoolingMidwayStopsItWithoutARecord() {
		SanreActivity sanre = openCooling(350);
		click(sanre, R.id.sanre_button);
		// Destroying the tab's activity mid-run must stop the posted steps, so the progress stays
		// put through 10 more seconds and nothing is saved.
		tabs.getLocalActivityManager().destroyActivity("tab_tag_sanre", true);
		int stopped = sanre.progressBar.getProgress();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(stopped, sanre.progressBar.getProgress());
		assertNull(UpdateController.getInstance().getLastItem());
	}

	@Test
	public void recentRecordShowsCoolUnlessTheReadingIsHotterOrTheRecordOlder() {
		NoticeItem record = new NoticeItem();
		record.setSummary("30.0");
		// The record goes in first, then the statics are cleared so the app reopens the database
		// and finds it.
		UpdateController.getInstance().saveItem(record);
		resetStatics();
		SanreActivity sanre = openCooling(360);
		// This cool title ends in an ASCII "!" while the one after a finished run ends in a
		// full-width one, so each case pins its own string.
		assertLook(sanre, "36℃", "您的硬件现在很凉快 !", R.drawable.sanre_title_green_bg, R.drawable.sanre_btn_green_bg);
		click(sanre, R.id.sanre_button);
		// With the cool look the button goes straight to the dialog, and no run starts.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(View.GONE, sanre.progressBar.getVisibility());

		// At 370 the same record no longer keeps the cool look: 37.0 × 1.2 ≈ 44, shown hot.
		assertLook(openCooling(370), "44℃", "您的硬件急需散热 ！", R.drawable.sanre_title_red_bg, R.drawable.sanre_btn_red_bg);
		SQLiteDatabase database = ReflectionHelpers.getStaticField(BaseDao.class, "database");
		// Ages every row by 21 × 60000 = 1,260,000 ms; after that even 350 shows hot.
		database.execSQL("UPDATE notice SET time = ?", new Object[] { System.currentTimeMillis() - 21 * 60000 });
		assertLook(openCooling(350), "42℃", "您的硬件急需散热 ！", R.drawable.sanre_title_red_bg, R.drawable.sanre_btn_red_bg);
	}

	@Test
	public void batteryScreenShowsTheBroadcastsFigures() {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD).putExtra(BatteryManager.EXTRA_TEMPERATURE, 352));
		TestActivity battery = Robolectric.setupActivity(TestActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// The battery screen shows the raw values, so 352 tenths reads 35.2℃ and is not raised.
		assertEquals("目前电量为80% --- 充电状态\n电压为4200mV --- 状态良好\n温度为35.2℃", text(battery, R.id.TV));
	}
}
