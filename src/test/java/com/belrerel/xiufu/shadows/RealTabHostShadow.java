package com.belrerel.xiufu.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost's own code run. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
