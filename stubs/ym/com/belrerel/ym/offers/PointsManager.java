/*
 * Stand-in for the offers SDK's PointsManager. The balance starts at 0, as for a user who has
 * earned nothing; spending lowers it, and only awardPoints, which a test calls, raises it. Every
 * change is told to the registered PointsChangeNotify listeners.
 */
package com.belrerel.ym.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {

	private static PointsManager instance;

	private int balance = 0;

	private final List<PointsChangeNotify> listeners = new ArrayList<PointsChangeNotify>();

	public static PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager();
		}
		return instance;
	}

	public int queryPoints() {
		return balance;
	}

	/**
	 * False, and nothing spent, when the balance is short.
	 */
	public boolean spendPoints(int amount) {
		if (amount <= 0 || amount > balance) {
			return false;
		}
		changeBalance(balance - amount);
		return true;
	}

	/**
	 * For tests only: what the offers wall would credit.
	 */
	public void awardPoints(int amount) {
		changeBalance(balance + amount);
	}

	public void registerNotify(PointsChangeNotify notify) {
		if (!listeners.contains(notify)) {
			listeners.add(notify);
		}
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		listeners.remove(notify);
	}

	private void changeBalance(int newBalance) {
		balance = newBalance;
		for (PointsChangeNotify notify : new ArrayList<PointsChangeNotify>(listeners)) {
			notify.onPointBalanceChange(balance);
		}
	}
}
