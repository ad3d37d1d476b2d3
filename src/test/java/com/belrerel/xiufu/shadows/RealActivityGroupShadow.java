package com.belrerel.xiufu.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets ActivityGroup's own code run. */
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends RealActivityShadow {
}
