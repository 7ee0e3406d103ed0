/*
 * Drives HomeSDK as a game does, through getInstance, registerSDKCallback and its public methods,
 * with the plugin answering through a recording callback. Plugin calls that give no answer are
 * checked through the exact lines the plugin logs under the tag TvHomeSDK. The tests cover
 * controller discovery, join, data and leave; the billing calls and the refused pay token; the
 * campaign requests; and loading when the plugin is missing.
 */
package com.talrario.homesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talrario.gamesdk.loader.DynamicLoader;
import com.talrario.gamesdk.loader.DynamicLoaderUtils;
import com.talrario.gamesdk.loader.ReflectUtil;
import com.talrario.homesdk.campaign.CampaignsDataReqListener;
import com.talrario.homesdk.campaign.CampaignsInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A game driving the HomeSDK plugin through HomeSDK's public methods.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSDKTest {

	/**
	 * An ordered record of callback calls, compared as one string, so both order and count matter.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Controllers offered through onAskToJoin, kept so the test can accept the one that the plugin
	 * made.
	 */
	private final List<Controller> asked = new ArrayList<Controller>();
	private Activity activity;
	private HomeSDK sdk;

	/**
	 * Only onAskToJoin, onDataRecv and onDisComplete record anything; the other callbacks are left
	 * empty.
	 */
	private final HomeSDKCallback callback = new HomeSDKCallback() {
		public void onAskToJoin(Controller ctrl) { asked.add(ctrl); events.add("ask"); }
		public void onCtrlKeyEvent(Controller ctrl, KeyEvent event) {}
		public void onCtrlMotionEvent(Controller ctrl, MotionEvent event) {}
		public void onCtrlSensorEvent(Controller ctrl, int sensorType, float[] values) {}
		public void onCtrlUpdate(Controller ctrl) {}
		public void onDataRecv(Controller ctrl, byte[] data) { events.add("data " + new String(data)); }
		public void onDisComplete(List<Controller> ctrls) { events.add("complete " + ctrls.size()); }
		public void onGameEnd() {}
		public void onGameHelpOpen(boolean open) {}
		public void onGameStart() {}
		public void onIsAniming(boolean animing) {}
		public void onLogout(Controller ctrl) {}
		public void onOffline(Controller ctrl) {}
		public void onPayResult(PayResultInfo info) {}
	};

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The second argument is null; the callback is registered in setup, so the plugin has it
		// before any test calls in.
		sdk = HomeSDK.getInstance(new GameInfo(), null, activity);
		sdk.registerSDKCallback(callback);
	}

	private boolean logged(String message) {
		// Matches whole messages only, so a logged line with any extra text does not count.
		return ShadowLog.getLogsForTag("TvHomeSDK").stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void controllersJoinExchangeDataAndLeave() {
		// Discovery offers one controller and then reports completion with a list of one, both
		// before the call returns, since no looper is idled.
		sdk.discoverCtrls(activity);
		assertEquals("[ask, complete 1]", events.toString());
		Controller ctrl = asked.get(0);
		// The accepted controller is in getCtrlList, and data sent to it comes back through
		// onDataRecv.
		sdk.acceptJoin(ctrl);
		assertTrue(sdk.getCtrlList().contains(ctrl));
		sdk.sendData(ctrl, "hi".getBytes());
		sdk.sendUdupData(ctrl, "big".getBytes());
		// rejectJoin removes the joined controller; sendData to it afterwards gives no onDataRecv,
		// so the events end at data big.
		sdk.rejectJoin(ctrl);
		sdk.sendData(ctrl, "gone".getBytes());
		assertEquals("[ask, complete 1, data hi, data big]", events.toString());
		assertTrue(sdk.getCtrlList().isEmpty());

		// These calls give no answer; the plugin logs each one, with the controller shown by its
		// toString and the pattern shown as [10, 20].
		sdk.vibrate(ctrl, new long[] { 10, 20 }, -1);
		sdk.setMouseImg(7);
		sdk.setMouseShow(true);
		sdk.showMainCtrl();
		assertTrue(logged("vibrate " + ctrl + " [10, 20] -1"));
		assertTrue(logged("setMouseImg 7"));
		assertTrue(logged("setMouseShow true"));
		assertTrue(logged("showMainCtrl"));
	}

	@Test
	public void billingExtrasReachThePluginAndTheTokenIsRefused() {
		// The arguments are logged in order, separated by spaces, with the activity shown by its
		// toString.
		sdk.initGameBillingPlus(activity, "game", "provider", "400-000");
		sdk.exitPayApp();
		sdk.exitGame();
		assertTrue(logged("initGameBillingPlus " + activity + " game provider 400-000"));
		assertTrue(logged("exitPayApp"));
		assertTrue(logged("exitGame"));
		final List<Object> token = new ArrayList<Object>();
		// The pay-token request is answered before the call returns, with status -1 and a null
		// token.
		sdk.reqPayToken(new PaymentInfo(), "127.0.0.1", new OnTokenStatusListener() {
			public void onTokenStatus(int status, String value) {
				token.add(status);
				token.add(value);
			}
		});
		assertEquals(-1, token.get(0));
		assertNull(token.get(1));
	}

	@Test
	public void eachCampaignRequestCarriesItsOwnType() throws Exception {
		// Each call to getCampaignsInterface returns the same object.
		CampaignsInterface campaigns = sdk.getCampaignsInterface();
		assertSame(campaigns, sdk.getCampaignsInterface());
		final List<JSONObject> answers = new ArrayList<JSONObject>();
		CampaignsDataReqListener listener = new CampaignsDataReqListener() {
			public void onResult(int code, JSONObject data) {
				assertEquals(0, code);
				answers.add(data);
			}
		};
		// Sent with every call that takes a carry object; those answers have a carry field.
		JSONObject carry = new JSONObject().put("game", "crazyfruit");
		campaigns.reqCampaignsData(activity, carry, listener);
		campaigns.reqCampaignDetailData(activity, carry, listener);
		campaigns.reqExchengeablePrizesData(activity, carry, listener);
		campaigns.reqExchengedPrizesData(activity, carry, listener);
		campaigns.reqPrizeDetailData(activity, carry, listener);
		campaigns.drawExchengablePrize(activity, carry, listener);
		campaigns.reportCampaignsEvent(activity, carry, listener);
		campaigns.reqIslogin(activity, listener);
		campaigns.reqIsloginDialog(activity, listener);
		campaigns.updateCampaignJoystick(activity, carry, listener);
		campaigns.reqRewardListDialog(activity, listener);
		campaigns.reqCampaignDetailDialog(activity, carry, listener);
		// One answer per call, in call order, so answer i has type i+1; reqIslogin,
		// reqIsloginDialog and reqRewardListDialog (8, 9 and 11) take no carry and answer without
		// one.
		assertEquals(12, answers.size());
		for (int i = 0; i < 12; i++) {
			int type = i + 1;
			assertEquals(type, answers.get(i).getInt("type"));
			boolean carries = type != 8 && type != 9 && type != 11;
			assertEquals(carries, answers.get(i).has("carry"));
		}

		campaigns.showWindowFloatView(activity, 42);
		assertTrue(logged("showWindowFloatView " + activity + " 42"));
	}

	@Test
	public void missingPluginGivesNullWithoutACrash() {
		Context context = activity.getApplicationContext();
		// A null path and a path to no file both make load return null, with the Throwable caught
		// and logged; init still sets up the resources.
		assertNull(DynamicLoader.getInstance().init(context, null, "com.talrario.gamesdk.game.TvHomeSDK").load());
		assertNull(DynamicLoader.getInstance().init(context, "/no/such.apk", "com.example.NoSuchPlugin").load());
		// The unreadable apk leaves the host's own Resources in place, and the wrapper is still
		// built.
		assertSame(context.getResources(), DynamicLoaderUtils.getSdkResources().getResources());
		assertNotNull(DynamicLoaderUtils.getWrapper());
		// A null object gives null through ReflectUtil's catch instead of throwing.
		assertNull(ReflectUtil.callMethod(null, "exitGame"));
	}
}
