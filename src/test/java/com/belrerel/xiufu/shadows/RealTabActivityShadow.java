package com.belrerel.xiufu.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets TabActivity's own code run. */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends RealActivityGroupShadow {
}
