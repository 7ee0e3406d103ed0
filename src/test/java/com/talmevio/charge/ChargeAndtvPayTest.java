/*
 * Runs the andtv pay path on Robolectric: each test starts GameActivity, which inits the charge
 * SDK, then buys through SdkHelper.callSdkMethod("pay", ...) and waits on a latch for
 * ChargePayCallback. The tests check the failure params from a billing with no service, the exit
 * dialog that back opens, an unknown charge id, and how each PayResultInfo code maps to success
 * and msg.
 */
package com.talmevio.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.talmevio.library.charge.ChargePayCallback;
import com.talmevio.sogame.SdkHelper;
import com.talrario.homesdk.PayResultInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.jgame.GameActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Buying and leaving through the andtv billing, run from the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeAndtvPayTest {

	private GameActivity activity;
	/**
	 * Counted down by the callback; JUnit builds a new test instance per test, so each test starts
	 * with an unused latch. Counting past zero has no effect, so the third test can call back
	 * three times without awaiting.
	 */
	private final CountDownLatch done = new CountDownLatch(1);
	private boolean success;
	private JSONObject params;

	private final ChargePayCallback callback = new ChargePayCallback() {
		@Override
		public void result(boolean success, JSONObject params) {
			ChargeAndtvPayTest.this.success = success;
			ChargeAndtvPayTest.this.params = params;
			done.countDown();
		}
	};

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Calls the channel's static pay through SdkHelper with required true, so a channel class
	 * without pay(Context, String, JSONObject, ChargePayCallback) fails the test with
	 * IllegalStateException; the callback then has 5 seconds to arrive.
	 */
	private void pay(String chargeID) throws InterruptedException {
		SdkHelper.callSdkMethod("pay",
				new Class<?>[] { Context.class, String.class, JSONObject.class, ChargePayCallback.class },
				new Object[] { activity, chargeID, SdkHelper.getChargeData(), callback }, true);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void payIsRefusedByTheUnpaidBillingAndBackOffersToLeave() throws Exception {
		pay("2");
		assertFalse(success);
		assertEquals("4", params.getString("price"));
		assertEquals("超级道具", params.getString("goodName"));
		assertEquals("", params.getString("orderID"));
		assertEquals("购买道具：[超级道具] 失败:no billing service for 002", params.getString("msg"));

		// Back is forwarded to the SDK's exitGame; idling the main looper runs whatever work is
		// queued on it before the dialog is read.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getTitle().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative button closes the dialog and leaves the game running, so the activity is
		// not finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unknownChargeIdFailsWithEmptyParams() throws Exception {
		// An id absent from chargeData still calls back, with success false and a JSONObject that
		// has no keys.
		pay("no-such-item");
		assertFalse(success);
		assertEquals(0, params.length());
	}

	@Test
	public void payResultsMapToSuccessAndMessages() throws Exception {
		// Result 0 gives the success message, 1 the failure message with errorMsg appended after a
		// colon, and 2 an empty msg.
		String[] expected = { "购买道具：[金币礼包] 成功", "购买道具：[金币礼包] 失败:declined", "" };
		for (int result = 0; result < 3; result++) {
			// The static sdkCallback's fields are set as pay would set them: the item params,
			// goodName and the callback to answer. onPayResult is then called directly, and its
			// answer arrives before the asserts without any waiting.
			ChargeAndtvPay.sdkCallback.params = new JSONObject().put("price", "2");
			ChargeAndtvPay.sdkCallback.goodName = "金币礼包";
			ChargeAndtvPay.sdkCallback.callback = callback;
			PayResultInfo info = new PayResultInfo();
			info.setPayResult(result);
			info.setErrorMsg("declined");
			ChargeAndtvPay.sdkCallback.onPayResult(info);
			// Only result 0 counts as success, and orderID is empty for each of the three codes.
			assertEquals(result == 0, success);
			assertEquals(expected[result], params.getString("msg"));
			assertEquals("", params.getString("orderID"));
		}
	}
}
