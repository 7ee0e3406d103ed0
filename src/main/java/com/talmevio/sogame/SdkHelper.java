package com.talmevio.sogame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Joins the game to the channel's charge class named in assets/sdk_config.json. Its static methods
 * are called by reflection, so the game code has no compile-time link to a channel.
 */
public class SdkHelper {

	private static final String TAG = "SdkHelper";
	private static final String CONFIG_FILE = "sdk_config.json";

	private static Class<?> sSdkClass;
	private static JSONObject sChargeData;

	/**
	 * Reads sdk_config.json: the class named by sdkClass, and the chargeData block.
	 */
	public static void init(Context context) {
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			JSONObject config = new JSONObject(out.toString("UTF-8"));
			sSdkClass = Class.forName(config.getString("sdkClass"));
			sChargeData = config.getJSONObject("chargeData");
		} catch (Exception e) {
			Log.e(TAG, "cannot read " + CONFIG_FILE, e);
		}
	}

	/**
	 * Invokes the SDK class's static method of that name and parameter types and returns its
	 * result. A missing method gives null, or a throw when required. What the method throws goes
	 * on, unchecked.
	 */
	public static Object callSdkMethod(String methodName, Class<?>[] parameterTypes, Object[] args,
			boolean required) {
		Method method;
		try {
			method = sSdkClass.getMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException e) {
			if (required) {
				throw new IllegalStateException(sSdkClass.getName() + " has no method " + methodName, e);
			}
			return null;
		}
		try {
			return method.invoke(null, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static JSONObject getChargeData() {
		return sChargeData;
	}

	/**
	 * The splash-ad step. The project has no splash-ad SDK, so it goes straight on to next.
	 */
	public static void showAdvSplash(Activity activity, String advId, Class<?> next) {
		activity.startActivity(new Intent(activity, next));
		activity.finish();
	}
}
