/*
 * Stand-in for the offers SDK's points listener: told the new balance whenever it changes.
 */
package com.belrerel.ym.offers;

public interface PointsChangeNotify {

	void onPointBalanceChange(int pointBalance);
}
