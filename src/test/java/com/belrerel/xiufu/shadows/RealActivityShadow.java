/*
 * Keeps ShadowActivity's behaviour except for getParent, so activities embedded in an activity
 * group can reach their host.
 */
package com.belrerel.xiufu.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** getParent() falls back to the real mParent, which LocalActivityManager sets on embedded activities. */
@Implements(Activity.class)
public class RealActivityShadow extends ShadowActivity {

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		// A parent the shadow already knows wins; only when it has none is mParent read by
		// reflection.
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}
}
