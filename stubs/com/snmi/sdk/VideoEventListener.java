// Stand-in for the video-ad SDK's play listener (an ad service, not in the project).
package com.snmi.sdk;

public interface VideoEventListener {
	void onReady();

	void onPlayStop();

	void onPlayStart();

	void onPlayEnd();

	void onImpression();

	void onError();

	void onClosed();

	void onClick();
}
