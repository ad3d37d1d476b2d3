/*
 * Robolectric shadow for a hidden framework class, matched by its name because isInAndroidSdk is
 * false.
 */
package com.belrerel.xiufu.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No intent is an SDK-sandbox one here, so LocalActivityManager can start embedded activities. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxAuthorityShadow {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Every context and intent get false; neither argument is read.
		return false;
	}
}
