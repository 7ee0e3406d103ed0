// Stand-in for the video-ad SDK's load listener (an ad service, not in the project).
package com.snmi.sdk;

public interface Videolistener {
	void onSuccess();

	void onFail();
}
