package com.belrerel.xiufu.common.base;

import android.app.ActivityGroup;

/**
 * Common base of the app's activity groups.
 */
public class BaseActivityGroup extends ActivityGroup {
}
