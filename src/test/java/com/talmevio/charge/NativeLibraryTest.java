/*
 * Checks that the megjb native library loads at creation when AndtvApplication is the app class,
 * and also when the game application forwards onAppCreate to the channel class through SdkHelper.
 */
package com.talmevio.charge;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talmevio.sogame.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The native library megjb loads at process start, whichever Application the host uses.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLibraryTest {

	/**
	 * Passing means AndtvApplication was created, along with its library load, without throwing.
	 */
	@Test
	@Config(application = AndtvApplication.class)
	public void andtvApplicationLoadsTheLibraryAtCreation() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AndtvApplication);
	}

	@Test
	public void onAppCreateForwardedByGameApplicationLoadsTheLibrary() {
		Context app = RuntimeEnvironment.getApplication();
		// Required is true, so a channel class lacking onAppCreate(Context) throws here; a load
		// failure inside onAppCreate also fails the test, since callSdkMethod rethrows what the
		// method throws.
		SdkHelper.callSdkMethod("onAppCreate", new Class<?>[] { Context.class }, new Object[] { app }, true);
	}
}
