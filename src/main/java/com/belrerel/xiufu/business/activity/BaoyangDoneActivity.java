/*
 * Shows the result of a quick or deep maintenance run. It reads the stored "type" and two
 * percentages from PerformanceHelper, shows their sum as the total, and picks a closing notice by
 * type. loadData runs in both onCreate and onResume, so the figures refresh each time the screen
 * returns. Its button sets a done flag for the run type and pushes the menu back into
 * BaoyangActivityGroup.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.performance.PerformanceHelper;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.base.BaseActivity;
import com.belrerel.xiufu.common.util.PrefUtils;

public class BaoyangDoneActivity extends BaseActivity implements View.OnClickListener {

	private TextView goMenuText;
	private TextView allScoreText;
	private TextView upScoreText;
	private TextView fromTypeText;
	private TextView endNoticeText;
	private int totalScore;
	private int upScore;
	private String type;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoyang_done);
		loadData();
		afterCreate();
	}
	
    @Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
    	type = PrefUtils.getString(MyApplication.getInstance(), "type");
    	totalScore = PerformanceHelper.getHardwarePercent(this);
    	upScore = PerformanceHelper.getRecoveredPercent(this);
		// Views are looked up and filled on every load, which also re-registers the click listener
		// each time.
		initViews();
	}
    
    private void initViews() {
    	goMenuText = (TextView)findViewById(R.id.go_baoyang_menu);
    	goMenuText.setOnClickListener(this);
    	allScoreText = (TextView)findViewById(R.id.all_xingneng);
    	// The parentheses make the two ints add before the string is joined. For example, 70 and
    	// 15 show "85%"; without them, the text would read "7015%".
    	allScoreText.setText((totalScore + upScore) + "%");
    	upScoreText = (TextView)findViewById(R.id.up_xingneng);
    	upScoreText.setText(upScore + "%");
    	fromTypeText = (TextView)findViewById(R.id.from_type);
    	endNoticeText = (TextView)findViewById(R.id.end_notice);
    	// Any type other than "quick", including "deep", gets the restart tip.
    	if(type.equals("quick")){
			endNoticeText.setText("如果您对保养结果不满意，建议进行深度保养，硬件性能将恢复至最佳。");
		}else{
			endNoticeText.setText("温馨提示：完成保养后请重启硬件，性能将达到最佳状态。");
		}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_baoyang_menu:
			 Intent i = new Intent(getApplicationContext(),BaoyangMenuActivity.class);
			 // Only "quick" or "deep" sets a flag; any other type returns to the menu without
			 // marking either run as done.
			 if(type.equals("quick")){
				 PrefUtils.putString(MyApplication.getInstance(), "doQuick", "yes");
			 }
			 if(type.equals("deep")){
				 PrefUtils.putString(MyApplication.getInstance(), "doDeep", "yes");
			 }
			 
			 Window w = BaoyangActivityGroup.instance.getLocalActivityManager().startActivity("BaoyangMenuActivity", i);
			 View view = w.getDecorView();
			 BaoyangActivityGroup.instance.pushView(view);
			 break;
		default:
			break;
		}
	}
}
