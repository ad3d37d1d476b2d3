package com.belrerel.xiufu.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets TabHost.TabSpec's own code run. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
