/*
 * Shows a screen with a single button that opens the maintenance menu inside BaoyangActivityGroup
 * rather than as a separate task. The tap starts BaoyangMenuActivity through the group's local
 * activity manager and pushes that activity's window view onto the group's stack, so the back key
 * can pop it again.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.common.base.BaseActivity;

public class BaoyangActivity extends BaseActivity implements View.OnClickListener {

	private Button goBaoyangButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoyang);
		initViews();
	}
	
	private void initViews() {
		goBaoyangButton = (Button)findViewById(R.id.gobaoyang); 
		goBaoyangButton.setOnClickListener(this); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gobaoyang:
			 Intent i = new Intent(getApplicationContext(),BaoyangMenuActivity.class);
			 // BaoyangActivityGroup.instance is only set in the group's onCreate, so this works
			 // only while the screen is hosted by that group.
			 Window w = BaoyangActivityGroup.instance.getLocalActivityManager().startActivity("BaoyangMenuActivity", i);
			 View view = w.getDecorView();
			 BaoyangActivityGroup.instance.pushView(view);
			break;
		default:
			break;
		}
	}
}
