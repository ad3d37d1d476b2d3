/*
 * Moves UpdateChecker's blocking network query off the caller's thread; each check starts a new
 * thread.
 */
package com.belrerel.xiufu.common.update;

class UpdateCheckThread extends Thread {
	final UpdateChecker	checker;

	UpdateCheckThread(UpdateChecker checker) {
		super();
		this.checker = checker;
	}

	@Override
	public void run() {
		checker.queryUpdate();
	}
}
