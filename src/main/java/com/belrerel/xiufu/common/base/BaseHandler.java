/*
 * Funnels every message into the abstract onMessage and keeps a Context for subclasses; the
 * no-argument Handler constructor binds to the constructing thread's looper, so build it on a
 * thread that has one.
 */
package com.belrerel.xiufu.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Handler bound to the creating thread's looper that hands every message to onMessage.
 */
public abstract class BaseHandler extends Handler {

	protected final Context context;

	public BaseHandler(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		onMessage(msg);
	}

	public abstract void onMessage(Message msg);
}
