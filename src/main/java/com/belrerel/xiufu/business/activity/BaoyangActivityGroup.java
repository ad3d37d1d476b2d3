/*
 * Hosts several child activities in one window by keeping their decor views on a stack and showing
 * whichever view is on top. The static instance lets child screens reach the group and push new
 * views. onCreate starts BaoyangMenuActivity as the bottom view. Back pops one view, and the group
 * finishes once nothing is left to show.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.belrerel.xiufu.common.base.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

public class BaoyangActivityGroup extends BaseActivityGroup {
	
	public static BaoyangActivityGroup instance;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewStack = new ArrayList(); // 主要用于存放各个activity对应的view，它与back键息息相关
		instance = this;
		Intent i = new Intent(this, BaoyangMenuActivity.class);
		Window window = getLocalActivityManager().startActivity("BaoyangMenuActivity", i);
		View view = window.getDecorView();
		pushView(view);
	}

	// 重写这个方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onBackPressed is not called by the platform at API level 4 and below, so the back key is
		// routed to it here. Only the first key event is handled, so a held key that repeats pops
		// a single view.
		if (Build.VERSION.SDK_INT <= 4 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 采用onBackPressed()，当用户点击模拟器/手机上的back键时，就会销毁当前view，并显示前一个view；
	// 如果当前view为最后一个，则直接finish()；
	public void onBackPressed() {
		popView();
	}

	// 销毁当前view
	public void popView() {
		if (!viewStack.isEmpty()) {
			// Drops the top view and shows the one beneath it. For example, [menu, done] becomes
			// [menu] with menu shown, while [menu] becomes empty and the group finishes.
			viewStack.remove(viewStack.get(viewStack.size() - 1));
			if (!viewStack.isEmpty()) {
				setContentView((View) viewStack.get(viewStack.size() - 1));
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	// 添加view
	public void pushView(View view) {
		viewStack.add(view);
		setContentView(view);
	}
	
    public List viewStack;
}
