package com.talrario.gamesdk.loader;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

/**
 * Loads the plugin class from the plugin apk and makes an instance of it.
 */
public class DynamicLoader {

	private static final String TAG = "DynamicLoader";

	private static DynamicLoader sInstance;

	private Context mContext;
	private String mPath;
	private String mClassName;

	private DynamicLoader() {
	}

	public static synchronized DynamicLoader getInstance() {
		if (sInstance == null) {
			sInstance = new DynamicLoader();
		}
		return sInstance;
	}

	/**
	 * Keeps the apk path and class name for load, and has DynamicLoaderUtils take the plugin's
	 * resources from that apk.
	 */
	public DynamicLoader init(Context context, String path, String className) {
		mContext = context;
		mPath = path;
		mClassName = className;
		DynamicLoaderUtils.loadResources(context, path);
		return this;
	}

	/**
	 * @return a new instance of the plugin class, or null when it cannot be loaded.
	 */
	public Object load() {
		try {
			DexClassLoader loader = new DexClassLoader(mPath,
					mContext.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(),
					null, mContext.getClassLoader());
			return loader.loadClass(mClassName).newInstance();
		} catch (Throwable e) {
			Log.e(TAG, "cannot load " + mClassName + " from " + mPath, e);
			return null;
		}
	}
}
