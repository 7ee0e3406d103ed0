// Stand-in for the video-ad SDK's ad (an ad service, not in the project). It shows no video: like a
// real load, the outcome is posted to the main looper. With all three ids given the ad loads and
// plays through; with any id missing the load fails.
package com.snmi.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VideoBD {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public VideoBD(Activity activity, final String yhId, final String lId, final String appId,
			final Videolistener videolistener, final VideoEventListener eventListener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(yhId) || TextUtils.isEmpty(lId) || TextUtils.isEmpty(appId)) {
					videolistener.onFail();
					return;
				}
				videolistener.onSuccess();
				eventListener.onReady();
				eventListener.onPlayStart();
				eventListener.onPlayEnd();
				eventListener.onClosed();
			}
		});
	}

	public VideoBD onDestroy() {
		return this;
	}

	/** Drops an ad that has not loaded yet. */
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
