package com.talrario.gamesdk.loader;

import android.util.Log;

/**
 * Calls a public method of an object by name and exact parameter types. Any failure (a null
 * object, a missing method, a method that throws) is logged and gives null.
 */
public class ReflectUtil {

	private static final String TAG = "ReflectUtil";

	public static Object callMethod(Object object, String methodName) {
		return callMethod(object, methodName, new Class[0], new Object[0]);
	}

	public static Object callMethod(Object object, String methodName,
			Class<?>[] parameterTypes, Object[] args) {
		try {
			return object.getClass().getMethod(methodName, parameterTypes)
					.invoke(object, args);
		} catch (Exception e) {
			Log.e(TAG, "call " + methodName + " on " + object + " failed", e);
			return null;
		}
	}
}
