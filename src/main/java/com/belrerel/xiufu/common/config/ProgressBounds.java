package com.belrerel.xiufu.common.config;

/**
 * Mutable statics; any assignment changes the range for every reader.
 */
public class ProgressBounds {

	/**
	 * 最小刻度
	 */

	public static int minProgress = 0;

	/**
	 * 最大刻度
	 */

	public static int maxProgress = 100;
}
