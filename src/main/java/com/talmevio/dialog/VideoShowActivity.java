/*
 * Shows a video ad through the VideoBD SDK and reports the outcome to the static
 * ChargeShenmiTV.mChargePay. onCreate reads the three ids from the launching intent's extras,
 * builds VideoBD with a load listener and a playback listener, and then finishes. A finished
 * playback reports success, while a failed load, a stopped playback, an error or an exception from
 * the constructor reports failure.
 */
package com.talmevio.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sdk.shenmitv.R;
import com.snmi.sdk.VideoBD;
import com.snmi.sdk.VideoEventListener;
import com.snmi.sdk.Videolistener;
import com.talmevio.charge.ChargeShenmiTV;

public class VideoShowActivity extends Activity {

	private VideoBD mVideoBD;

	private boolean isfailflag = true;

	/**
	 * Gates only the playback-event toasts; the load success and failure toasts show regardless of
	 * this flag.
	 */
	private boolean DEBUG = false;

	String yhId, appId, lId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_dao);

		// With no extras, all three ids stay null and are passed to VideoBD as they are.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			appId = bundle.getString("appId");
			lId = bundle.getString("lId");
			yhId = bundle.getString("yhId");
		}

		try {
			// The ids are passed in the order yhId, lId, appId, which differs from the order they
			// were read.
			mVideoBD = new VideoBD(VideoShowActivity.this, yhId, lId, appId,
					new Videolistener() {
						@Override
						public void onSuccess() {
							Toast.makeText(getApplicationContext(),
									"获取视频广告成功", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onFail() {
							Toast.makeText(getApplicationContext(),
									"获取视频广告失败", Toast.LENGTH_SHORT).show();
							onFailed();

						}
					}, new VideoEventListener() {
						@Override
						public void onReady() {

						}

						@Override
						public void onPlayStop() {
							if (DEBUG) {
								Toast.makeText(getApplicationContext(), "视频关闭", Toast.LENGTH_SHORT).show();
							}
							// A stop reports failure, so only onPlayEnd leads to onSuccess.
							onFailed();
						}

						@Override
						public void onPlayStart() {
							if (DEBUG) {
								Toast.makeText(getApplicationContext(), "视频播放", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onPlayEnd() {
							if (DEBUG) {
								Toast.makeText(getApplicationContext(),
									"播放完毕积分+1", Toast.LENGTH_SHORT).show();
							}
							onSuccess();
						}

						@Override
						public void onImpression() {

							if (DEBUG) {
								Toast.makeText(getApplicationContext(),
									"视频广告endcarpage展示", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onError() {
							if (DEBUG) {
								Toast.makeText(getApplicationContext(),
									"失败", Toast.LENGTH_SHORT).show();
							}
							onFailed();
						}

						@Override
						public void onClosed() {
							if (DEBUG) {
								Toast.makeText(getApplicationContext(),
									"广告被关闭，退出视频的时候", Toast.LENGTH_SHORT)
									.show();
							}
						}

						@Override
						public void onClick() {
							if (DEBUG) {
								Toast.makeText(getApplicationContext(),
									"广告点击", Toast.LENGTH_SHORT).show();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			onFailed();
		}

		// The activity finishes right after creating the VideoBD, even if construction threw;
		// results reach the payer through the listener callbacks, or as a failure if it threw.
		finish();

	}

	private void onSuccess() {
		// The static mChargePay must be set before this activity runs, or this call throws a
		// NullPointerException.
		ChargeShenmiTV.mChargePay.onSuccess();
	}

	private void onFailed() {
		ChargeShenmiTV.mChargePay.onFailed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so pressing it does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Payer callbacks; this activity invokes only onSuccess and onFailed.
	 */
	public interface ChargePay {
		void onSuccess();

		void onFailed();

		void onClose();

	}
}
