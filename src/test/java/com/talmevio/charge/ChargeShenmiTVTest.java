/*
 * Tests ChargeShenmiTV.pay for a zero-price item, which starts VideoShowActivity with the appId,
 * lId and yhId from chargeData's shenmiTvPay block, and whose video result comes back through
 * ChargePayCallback. VideoBD posts its outcome to the main looper, so each video test idles the
 * looper before it reads the callback.
 */
package com.talmevio.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.talmevio.dialog.VideoShowActivity;
import com.talmevio.library.charge.ChargePayCallback;
import com.talmevio.sogame.SdkHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A free item for watching a video ad in VideoShowActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeShenmiTVTest {

	private Activity game;
	/**
	 * Boxed Boolean, so a null shows that no callback came at all.
	 */
	private Boolean success;
	private JSONObject params;

	private final ChargePayCallback callback = new ChargePayCallback() {
		@Override
		public void result(boolean success, JSONObject params) {
			ChargeShenmiTVTest.this.success = success;
			ChargeShenmiTVTest.this.params = params;
		}
	};

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void freeItemIsGivenWhenTheVideoPlaysThrough() throws Exception {
		// Item 1 of the configured chargeData is free, so pay starts the video screen and passes
		// the three demo ids as extras.
		ChargeShenmiTV.pay(game, "1", SdkHelper.getChargeData(), callback);
		Intent video = shadowOf(game).getNextStartedActivity();
		assertEquals("demo-app", video.getStringExtra("appId"));
		assertEquals("demo-l", video.getStringExtra("lId"));
		assertEquals("demo-yh", video.getStringExtra("yhId"));

		// Building VideoShowActivity from that intent starts the ad; the screen is already
		// finishing, but the success callback only comes once the looper runs the posted load
		// result.
		VideoShowActivity shown = Robolectric.buildActivity(VideoShowActivity.class, video).setup().get();
		assertTrue(shown.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(success);
		assertEquals("0", params.getString("price"));
		assertEquals("免费金币", params.getString("goodName"));
		assertEquals("视频播放成功", params.getString("msg"));
	}

	@Test
	public void videoWithoutIdsFailsAndBackIsConsumed() throws Exception {
		ChargeShenmiTV.pay(game, "1", SdkHelper.getChargeData(), callback);
		// Built without the intent, so no ids reach VideoBD and its load fails; back is consumed,
		// since onKeyDown returns true.
		VideoShowActivity shown = Robolectric.buildActivity(VideoShowActivity.class).setup().get();
		assertTrue(shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(success);
		assertEquals("视频播放失败", params.getString("msg"));
	}

	@Test
	public void missingIdFailsAndPricedItemStartsNoVideo() throws Exception {
		// A copy made through toString, so the edits below leave the shared chargeData untouched
		// for other tests.
		JSONObject chargeData = new JSONObject(SdkHelper.getChargeData().toString());
		JSONObject shenmi = chargeData.getJSONObject("shenmiTvPay");
		// With a non-zero price, pay starts nothing and calls nothing back, so success stays null.
		shenmi.getJSONObject("chargeInfo").getJSONObject("1").put("price", "3");
		ChargeShenmiTV.pay(game, "1", chargeData, callback);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertNull(success);

		// Even with the price still 3, a missing lId makes pay answer false at once, with empty
		// params.
		shenmi.remove("lId");
		ChargeShenmiTV.pay(game, "1", chargeData, callback);
		assertFalse(success);
		assertEquals(0, params.length());
	}
}
