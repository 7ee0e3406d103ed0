/*
 * Forwards the application's startup hooks to an SDK by method name through SdkHelper, ignoring
 * anything those calls throw so that startup continues.
 */
package com.talmevio.sogame;

import android.app.Application;
import android.content.Context;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			SdkHelper.callSdkMethod("onAppCreate",
					new Class<?>[] { Context.class },
					new Object[] { getApplicationContext() }, false);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Init runs first, with the base context, before any SDK method is called.
		SdkHelper.init(base);
		try {
			SdkHelper.callSdkMethod("attachBaseContext",
					new Class<?>[] { Context.class }, new Object[] { this },
					false);
		} catch (Throwable e) {
		}
	}
}
