/*
 * Turns each battery change broadcast into three lines of text for TestActivity: level and charge
 * status, voltage and health, then temperature. Status and health codes are mapped to Chinese
 * labels first. Unlike the Sanre receiver, it does not unregister itself.
 */
package com.belrerel.xiufu.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class TestBatteryReceiver extends BroadcastReceiver {

	final TestActivity	activity;

	TestBatteryReceiver(TestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// Missing level, voltage or temperature extras read as 0.
			activity.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			activity.batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			activity.batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			// A status code outside the five listed leaves batteryStatus at its previous value.
			switch (status) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				activity.batteryStatus = "未知道状态";
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				activity.batteryStatus = "充电状态";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				activity.batteryStatus = "放电状态";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				activity.batteryStatus = "未充电";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				activity.batteryStatus = "充满电";
				break;
			}
			int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
			// A health code not listed here leaves batteryHealth at its previous value.
			switch (health) {
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				activity.batteryHealth = "未知错误";
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				activity.batteryHealth = "状态良好";
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				activity.batteryHealth = "电池过热";
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				activity.batteryHealth = "电池没有电";
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				activity.batteryHealth = "电池电压过高";
				break;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("目前电量为").append(activity.batteryLevel).append("%").append(" --- ").append(activity.batteryStatus).append("\n");
			sb.append("电压为").append(activity.batteryVoltage).append("mV").append(" --- ").append(activity.batteryHealth).append("\n");
			// The raw value is in tenths of a degree, so 305 shows as about 30.5℃.
			sb.append("温度为").append(activity.batteryTemperature * 0.1).append("℃");
			activity.textView.setText(sb.toString());
		}
	}
}
