/*
 * Robolectric tests of the splash screen. One checks that the rotating picture's frame ids form
 * one unbroken run. The other waits in real time for the splash to start LaunchActivity and
 * finish, then checks that building LaunchActivity saves a launch count of exactly one.
 */
package com.fentalix.screensaver.ldw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.wapsad.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void rotatingFramesHaveConsecutiveIds() {
		// The last frame's id is 87 past the first, so the 88 frame ids run without a gap.
		assertEquals(R.drawable.gif1_f01 + 87, R.drawable.gif6_f18);
	}

	@Test
	public void splashHandsOverToTheLaunchScreenAfterItsWaitAndOneStartCountsOnce() throws Exception {
		long start = System.currentTimeMillis();
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		long end = start + 6000;
		Intent next = null;
		// The splash waits in wall-clock time, so the loop sleeps 100 ms between looper idles, for
		// up to 6 s.
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		// At least 3 s must pass before the handover.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// The static ad parameters are cleared so that LaunchActivity starts from an unfetched
		// state.
		TestSupport.resetAdParams();
		Robolectric.buildActivity(LaunchActivity.class, next).setup();
		assertEquals(1, activity.getSharedPreferences("WapsAd", Context.MODE_PRIVATE)
				.getInt("WapsAd_launch_times", 0));
	}
}
