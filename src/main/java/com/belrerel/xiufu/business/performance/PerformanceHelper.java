/*
 * Works out a device performance score and a short-lived "recovered" bonus, and keeps scan results
 * in preferences. Each scan method first reads the hardware score and the current bonus, stamps
 * the time as yyyyMMddHHmmss and stores an "up" value. getRecoveredPercent reads those keys back
 * and fades each bonus in a straight line to zero: over one day for the quick scan and over two
 * days for the deep scan. getHardwarePercent combines total memory from /proc/meminfo with
 * available memory from ActivityManager.
 */
package com.belrerel.xiufu.business.performance;

import android.app.ActivityManager;
import android.content.Context;

import com.belrerel.xiufu.common.util.DateUtils;
import com.belrerel.xiufu.common.util.PrefUtils;
import com.belrerel.xiufu.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

public class PerformanceHelper {

	/**
	 * 快速扫描,保存扫描时间和估算性能提升
	 * 
	 * @param context
	 */
	public static void saveQuickScan(Context context) {
		int hardwarePercent = getHardwarePercent(context);
		int recoveredPercent = getRecoveredPercent(context);
		PrefUtils.putString(context, "quick_date", DateUtils.format(new Date(),
				"yyyyMMddHHmmss"));
		// Example: hardware 60 with recovered 10 gives extra (80-60)/4 = 5, so quick_up is 10.
		if (recoveredPercent < 15 && hardwarePercent >= 40) {// 可以进一步修复
			int extra = (80 - hardwarePercent) / 4;
			PrefUtils.putInt(context, "quick_up", 5 + extra);
		} else {
			PrefUtils.putInt(context, "quick_up", 15);
		}
	}

	/**
	 * 深度扫描,保存扫描时间和估算性能提升
	 * 
	 * @param context
	 */
	public static void saveDeepScan(Context context) {
		int hardwarePercent = getHardwarePercent(context);
		int recoveredPercent = getRecoveredPercent(context);
		PrefUtils.putString(context, "deep_date", DateUtils.format(new Date(),
				"yyyyMMddHHmmss"));
		if (recoveredPercent < 30 && hardwarePercent >= 30) {// 可以进一步修复
			// Example: hardware 50 gives extra 3*30/10 = 9, so deep_up is 24.
			int extra = 3 * (80 - hardwarePercent) / 10;
			PrefUtils.putInt(context, "deep_up", 15 + extra);
		} else {
			PrefUtils.putInt(context, "deep_up", 30);
		}

	}

	/**
	 * 获得已修复的性能百分比,随距上次扫描的时间衰减
	 * 
	 * @param context
	 * @return
	 */
	public static int getRecoveredPercent(Context context) {
		int quickPercent = 0;
		Date date;
		String dateString = PrefUtils.getString(context, "quick_date");
		if (!StringUtils.isEmpty(dateString)) {
			Integer increment = PrefUtils.getInt(context,
					"quick_up", 0);
			try {
				date = DateUtils.parse(dateString, "yyyyMMddHHmmss");
				long interval = new Date().getTime() - date.getTime();
				// Linear fade: with increment 10 and 12 hours elapsed, 10 - 10*43200000/86400000 =
				// 5; from 24 hours on, or when parsing fails, the value stays 0.
				if (interval < 86400000) {
					quickPercent = (int) (increment - increment * interval
							/ 86400000);
				}
			} catch (Exception e) {
			}
		}
		int deepPercent = 0;
		dateString = PrefUtils.getString(context, "deep_date");
		if (!StringUtils.isEmpty(dateString)) {
			Integer increment = PrefUtils.getInt(context,
					"deep_up", 0);
			try {
				date = DateUtils.parse(dateString, "yyyyMMddHHmmss");
				long interval = new Date().getTime() - date.getTime();
				if (interval < (86400000 * 2)) {
					deepPercent = (int) (increment - increment * interval
							/ (86400000 * 2));
				}
			} catch (Exception e) {
			}
		}
		// The larger of the two faded bonuses is returned; they are not added together.
		return quickPercent > deepPercent ? quickPercent : deepPercent;
	}	

	/**
	 * 获得硬件性能百分比。硬件总性能的 50% 与总内存有关； 硬件总性能的30% 和 可用内存成正比。
	 * 
	 * @param context
	 * @return
	 */
	public static int getHardwarePercent(Context context) {
		Long totalMemory = readTotalMemory();

		// 50% 硬件性能与总内存有关：2 GiB (2147483648L) 及以上得满 50，每减半少一档，1 GiB 得 25
		int percent;

		// 2147483648/totalMemory is long division, so sizes between powers of two round the ratio
		// down: 1.5 GiB gives ratio 1, hence 50, while 512 MiB gives 50/3 = 16.
		if (totalMemory <= 2147483648L) {
			percent = (int) (50 / (Math.log(2147483648L
					/ totalMemory) / Math.log(2) + 1));
		} else {
			percent = 50;
		}

		// 30% 机器性能和可用内存成正比
		Long availMemory = getAvailableMemory(context);
		// Example: 512 MiB free of 2 GiB gives 30*25 = 750, /100 = 7 points; free equal to total
		// gives 30, so the sum tops out at 80.
		percent += (int) (30 * availMemory * 100 / totalMemory / 100);

		return percent;
	}

	/**
	 * 读取系统总内存
	 * 
	 * @return 总内存数 (BYTE: 如需转换为 KB ... 需要除以 1024)
	 */
	public static Long readTotalMemory() {
		BufferedReader reader = null;

		try {
			// Only the first line containing MemTotal: is used, and its kB figure is multiplied by
			// 1024 to give bytes.
			Process process = Runtime.getRuntime().exec(
					"cat /proc/meminfo");
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));

			// 读 MemTotal 一行
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.indexOf("MemTotal:") != -1) {
					// MemTotal: 1024220 kB
					String value = line.replace("MemTotal:", "");
					value = value.replace("kB", "");
					value = value.trim();
					Float kilobytes = Float.parseFloat(value);

					return (long) (kilobytes * 1024);
				}
			}
		} catch (IOException e) {
			// 读取失败时使用默认值
		} finally {
			try {
				// The close runs even when exec failed and reader is still null; any exception it
				// throws is swallowed.
				reader.close();
			} catch (Exception e2) {
			}
		}
		// 256 MiB fallback, used when no MemTotal line is found or an IOException occurs.
		return (long) (256 * 1024 * 1024);
	}

	/**
	 * 获取可用内存
	 * 
	 * @return 可用内存数 (BYTE: 如需转换为 KB ... 需要除以 1024)
	 */
	public static Long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// availMem is in bytes, the same unit as readTotalMemory, so getHardwarePercent can take
		// their ratio directly.
		return info.availMem;
	}
}
