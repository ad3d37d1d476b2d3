/*
 * Starts the cooling pass from the Sanre button. It hides the temperature, shows the fan and
 * progress views, resets the bar and begins the delayedRunnable loop.
 */
package com.belrerel.xiufu.business.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belrerel.xiufu.R;

class SanreStartClickListener implements android.view.View.OnClickListener {
	final SanreActivity	activity;

	SanreStartClickListener(SanreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// needsCooling is cleared once the phone is already cool or cooling has finished. After
		// that a press only shows coolDialog.
		if (activity.needsCooling) {
			activity.temperatureText.setVisibility(View.GONE);
			activity.temperatureValue.setVisibility(View.GONE);
			activity.sanreText.setVisibility(View.VISIBLE);
			activity.fanLayout.setVisibility(View.VISIBLE);
			activity.sanreButton.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressText.setVisibility(View.VISIBLE);
			// The bar is reset before posting, so each pass runs the whole step schedule and
			// reaches the 1000 check again.
			activity.progressBar.setProgress(0);
			activity.handler.post(activity.delayedRunnable);
			activity.phoneLayout.setBackgroundResource(R.drawable.sanre_phone_white_bg);
			Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.sanre_phone_fan);
			activity.fanImage.startAnimation(animation);
		} else {
			activity.coolDialog.show();
		}
	}
}
