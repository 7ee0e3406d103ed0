/*
 * Loads the native library "megjb" when the application process starts.
 */
package com.talmevio.charge;

import android.app.Application;

public class AndtvApplication extends Application {
	
	
	@Override
	public void onCreate() {
		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
