package com.belrerel.xiufu.common.config;

/**
 * Mutable statics; any assignment changes the value for every reader.
 */
public class ProgressBounds {

	/**
	 * 免费推广开关：1 为开，其他值为关
	 */

	public static int adwallOnoff = 0;

	/**
	 * 最大刻度
	 */

	public static int maxProgress = 100;
}
