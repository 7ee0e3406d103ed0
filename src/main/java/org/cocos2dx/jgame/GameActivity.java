package org.cocos2dx.jgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talmevio.sogame.SdkHelper;

import org.json.JSONObject;

/**
 * The game screen. The engine that draws the game is not in the project; this activity joins the
 * charge SDK, which the game's code buys through with SdkHelper.callSdkMethod("pay", ...).
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkHelper.callSdkMethod("init", new Class<?>[] { Context.class, JSONObject.class },
				new Object[] { this, SdkHelper.getChargeData() }, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkHelper.callSdkMethod("onResume", new Class<?>[] { Context.class }, new Object[] { this }, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkHelper.callSdkMethod("onPause", new Class<?>[] { Context.class }, new Object[] { this }, false);
	}

	/**
	 * Back asks the SDK to show its exit dialog.
	 */
	@Override
	public void onBackPressed() {
		SdkHelper.callSdkMethod("exitGame", new Class<?>[] { Context.class }, new Object[] { this }, false);
	}
}
