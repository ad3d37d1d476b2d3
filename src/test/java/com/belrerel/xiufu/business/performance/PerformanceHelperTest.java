/*
 * Checks how PerformanceHelper turns stored scan records into the recovered percent, and what
 * boost each save stores for a given hardware percent. Each record is a yyyyMMddHHmmss date under
 * kind_date and a boost under kind_up.
 */
package com.belrerel.xiufu.business.performance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.belrerel.xiufu.AppTest;
import com.belrerel.xiufu.common.util.DateUtils;
import com.belrerel.xiufu.common.util.PrefUtils;

import org.junit.Test;

import java.util.Date;

public class PerformanceHelperTest extends AppTest {

	private static final long HOUR = 3600000L;

	private static void scanned(String kind, long hoursAgo, int up) {
		PrefUtils.putString(app(), kind + "_date", DateUtils.format(new Date(System.currentTimeMillis() - hoursAgo * HOUR), "yyyyMMddHHmmss"));
		PrefUtils.putInt(app(), kind + "_up", up);
	}

	@Test
	public void boostsDecayOverOneAndTwoDaysAndOnlyTheLargerCounts() {
		// Worked: a quick boost of 10 with 12 of its 24 hours gone is expected as 5.
		scanned("quick", 12, 10);
		assertEquals(5, PerformanceHelper.getRecoveredPercent(app()));
		// A deep boost of 30 after 24 of its 48 hours gives 15, which replaces the quick 5 rather
		// than adding to it.
		scanned("deep", 24, 30);
		assertEquals(15, PerformanceHelper.getRecoveredPercent(app()));
		scanned("quick", 1, 24);
		assertEquals(23, PerformanceHelper.getRecoveredPercent(app()));
		scanned("quick", 25, 24);
		scanned("deep", 49, 30);
		assertEquals(0, PerformanceHelper.getRecoveredPercent(app()));
		// An unparseable deep date must count as no deep boost, which leaves the fresh quick 12.
		PrefUtils.putString(app(), "deep_date", "not a date");
		scanned("quick", 0, 12);
		assertEquals(12, PerformanceHelper.getRecoveredPercent(app()));
		PrefUtils.putString(app(), "quick_date", "20xx");
		assertEquals(0, PerformanceHelper.getRecoveredPercent(app()));
	}

	@Test
	public void storedBoostsFollowTheHardwarePercent() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 0;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		int hardware = PerformanceHelper.getHardwarePercent(app());
		PerformanceHelper.saveQuickScan(app());
		// Integer division applies: with hardware 41, (80 - 41) / 4 = 9 gives 14 here, and 3 * 39
		// / 10 = 11 gives 26 below.
		assertEquals(5 + (80 - hardware) / 4, PrefUtils.getInt(app(), "quick_up", -1));
		PerformanceHelper.saveDeepScan(app());
		assertEquals(15 + 3 * (80 - hardware) / 10, PrefUtils.getInt(app(), "deep_up", -1));
		PerformanceHelper.saveQuickScan(app());
		assertEquals(15, PrefUtils.getInt(app(), "quick_up", -1));
		scanned("quick", 0, 40);
		PerformanceHelper.saveDeepScan(app());
		assertEquals(30, PrefUtils.getInt(app(), "deep_up", -1));
	}
}
