/*
 * Builds a Resources over the plugin apk and a ContextWrapper whose getResources returns it, and
 * keeps both in static fields for the two getters. Where the apk path can't be added or the
 * reflection fails, both fall back to the host context's own Resources, so once loadResources has
 * run neither getter returns null.
 */
package com.talrario.gamesdk.loader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

/**
 * Holds the plugin apk's resources, and a context that answers with them, for the plugin's
 * setRes. Where the apk can't be read, the host's own resources stand.
 */
public class DynamicLoaderUtils {

	private static final String TAG = "DynamicLoaderUtils";

	private static SdkResources sSdkResources;
	private static ContextWrapper sWrapper;

	public static SdkResources getSdkResources() {
		return sSdkResources;
	}

	public static ContextWrapper getWrapper() {
		return sWrapper;
	}

	static void loadResources(Context context, String apkPath) {
		Resources host = context.getResources();
		Resources resources = host;
		try {
			// AssetManager's constructor and addAssetPath are not public API, so both are reached
			// by reflection; addAssetPath returns a cookie of 0 when the path can't be added, and
			// then the host Resources are kept.
			AssetManager assets = AssetManager.class.newInstance();
			int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class)
					.invoke(assets, apkPath);
			if (cookie != 0) {
				resources = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
			}
		} catch (Exception e) {
			Log.e(TAG, "cannot read resources of " + apkPath, e);
		}
		// Copied into a final local so the anonymous wrapper below can capture it.
		final Resources sdkResources = resources;
		sSdkResources = new SdkResources(sdkResources);
		// Wraps the application context rather than the passed one; only getResources is
		// overridden, so every other call answers as the application context does.
		sWrapper = new ContextWrapper(context.getApplicationContext()) {
			@Override
			public Resources getResources() {
				return sdkResources;
			}
		};
	}

	public static class SdkResources {
		private final Resources mResources;

		SdkResources(Resources resources) {
			mResources = resources;
		}

		public Resources getResources() {
			return mResources;
		}
	}
}
