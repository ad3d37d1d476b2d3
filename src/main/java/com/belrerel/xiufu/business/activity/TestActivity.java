/*
 * Shows battery data: a receiver for battery change broadcasts is registered in onCreate and
 * unregistered in onDestroy, before the superclass call.
 */
package com.belrerel.xiufu.business.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.common.base.BaseActivity;

public class TestActivity extends BaseActivity {
    /**
     * The battery values are package-visible and are not written in this class, so same-package
     * classes such as the receiver, which holds this activity, can fill them.
     */
    int batteryLevel;

    int batteryVoltage;

    String batteryStatus;

    double batteryTemperature;

    String batteryHealth;

    private BroadcastReceiver batteryReceiver = new TestBatteryReceiver(this);

    public TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        textView = (TextView) findViewById(R.id.TV);

        // The sticky battery intent may reach the receiver during this call, so textView is
        // assigned first.
        registerReceiver(batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

}
