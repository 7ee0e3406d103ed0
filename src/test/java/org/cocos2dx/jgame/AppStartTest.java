/*
 * Starts the app under Robolectric with the manifest's GameApplication: Splash shows the logo,
 * after 2 seconds shows the notice image and ignores back, and after 2 more seconds starts
 * GameActivity and finishes. Building GameActivity from that intent then inits the charge SDK,
 * which shows up as an initGameBilling line logged under TvHomeSDK.
 */
package org.cocos2dx.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talmevio.crazyfruit.andtv.R;
import com.talmevio.sogame.GameApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a launcher would: the manifest's application, the splash, then the game
 * screen joined to the charge SDK. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashHandsOverToGameScreenWhichInitsTheChargeSdk() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The decor view's background records the drawable resource it was made from, which tells
		// which image Splash is showing.
		assertEquals(R.drawable.mb_logo, shadowOf(splash.getWindow().getDecorView().getBackground()).getCreatedFromResId());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(R.drawable.notice, shadowOf(splash.getWindow().getDecorView().getBackground()).getCreatedFromResId());
		// Back during the splash is ignored, so the timed hand-over still takes place.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Robolectric.buildActivity(GameActivity.class, next).setup();
		// Only the start of the message is checked, since the rest of the logged line carries the
		// call's arguments.
		assertTrue(ShadowLog.getLogsForTag("TvHomeSDK").stream().anyMatch(l -> l.msg.startsWith("initGameBilling")));
	}
}
