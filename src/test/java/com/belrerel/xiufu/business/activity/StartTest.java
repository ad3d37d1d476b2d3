/*
 * Launches the app through to its tab screen and checks that the maintenance tab opens on
 * BaoyangMenuActivity, shows a matching performance figure and has its tab button checked.
 */
package com.belrerel.xiufu.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belrerel.xiufu.AppTest;
import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.performance.PerformanceHelper;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void welcomeLeadsToTheMaintenanceMenuInsideTheTabs() {
		MainTabActivity tabs = launchToTabs();
		assertEquals("tab_tag_baoyang", tabs.getTabHost().getCurrentTabTag());
		BaoyangActivityGroup group = current(tabs);
		BaoyangMenuActivity menu = current(group);
		// The label must show the hardware and recovered percents summed; for example, 60 and 15
		// give "75%".
		int percent = PerformanceHelper.getHardwarePercent(menu) + PerformanceHelper.getRecoveredPercent(menu);
		assertEquals(percent + "%", ((TextView) menu.findViewById(R.id.xingnengpercent)).getText().toString());
		assertTrue(MainTabActivity.getBaoyangTabButton().isChecked());
	}
}
