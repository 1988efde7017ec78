/*
 * Robolectric tests, drawing with native graphics, for the screen-saver activity, its service and
 * the touch controls it uses. The first test shows that a screen-off broadcast opens the saver
 * while the service exists and opens nothing once the service is destroyed. The second draws the
 * saver's view into a RecordingCanvas and checks the order of the drawn layers, the background
 * colour, the six trail colours, the swallowed keys, and closing by dragging and releasing on the
 * rotating picture. The third counts the sounds the media player shadow is asked to load. Settings
 * reach the code under test through the "user_pref" preferences, which are committed before the
 * controls are built.
 */
package com.fentalix.screensaver.ldw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.screensaver.engine.FingerClickControl;
import com.fentalix.screensaver.engine.FingerSlipControl;
import com.fentalix.screensaver.engine.SlipSoundControl;
import com.fentalix.screensaver.service.ldw.ScreenSaverService;
import com.fentalix.wapsad.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSaverActivityTest {

	@Test
	public void screenOffOpensTheSaverOnlyWhileTheServiceRuns() {
		Context app = RuntimeEnvironment.getApplication();
		// The service is only created, not started, and that is enough for the screen-off
		// broadcast to open the saver.
		ServiceController<ScreenSaverService> service = Robolectric.buildService(ScreenSaverService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are delivered on the main looper, so it must be idled before the started
		// activity can be read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());

		// After destroy, the same broadcast starts nothing, which ties the screen-off handling to
		// the service's lifetime.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static void touch(View view, int action, int x, int y) {
		// Down time and event time are both 0, and the coordinates are whole pixels; dispatching
		// through the view lets its own touch handling route the event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void saverDrawsItsLayersSwallowsKeysAndClosesOnDragAndRelease() throws Exception {
		// the host plays any sound it is given, for 200 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// commit writes the values synchronously, so the saver sees them when setup builds it.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
				.putInt("bg_index", 3).putInt("click_rate", 1).putInt("timer_x", 10).commit();
		ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		// The first child of main_layout is the view that takes the touches and draws every layer.
		View view = ((ViewGroup) saver.findViewById(R.id.main_layout)).getChildAt(0);

		// a press and a swipe leave the click picture and a trail
		touch(view, MotionEvent.ACTION_DOWN, 300, 420);
		touch(view, MotionEvent.ACTION_MOVE, 290, 410);
		touch(view, MotionEvent.ACTION_MOVE, 270, 400);
		// A one-element array lets the lambda hand the last canvas it drew back to the test.
		RecordingCanvas[] canvas = new RecordingCanvas[1];
		// The view is redrawn onto a fresh canvas on each poll until a 96x96 bitmap shows up,
		// because the click picture may appear only after work queued on the looper.
		TestSupport.waitFor(() -> {
			canvas[0] = new RecordingCanvas(view.getWidth(), view.getHeight());
			view.draw(canvas[0]);
			return canvas[0].layers.contains("96x96");
		});
		// order() folds repeated layers into one entry. The expected sequence is: the 240x400
		// background drawn through the src/dst overload, then text, then 12x12 bitmaps placed at
		// points, the 96x96 click picture, the trail points, and last a 48x48 bitmap.
		assertEquals(Arrays.asList("240x400", "text", "at 12x12", "96x96", "point", "48x48"), canvas[0].order());
		// the background is the asset that bg_index names: (3 + 1).jpg, a dark red
		Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(drawn));
		int pixel = drawn.getPixel(view.getWidth() - 1, 0);
		// This reads the top-right pixel. A red channel above 0x50 together with a blue channel
		// below 0x30 marks it as dark red, and the hex value becomes the failure message.
		assertTrue(Integer.toHexString(pixel), ((pixel >> 16) & 0xff) > 0x50 && (pixel & 0xff) < 0x30);

		// each press picks one of six trail colours; the trail's first step is drawn 100 above it
		FingerSlipControl slip = new FingerSlipControl(saver);
		Set<Integer> colours = new HashSet<Integer>();
		// 150 presses give each of the six colours many chances to show up.
		for (int press = 0; press < 150; press++) {
			slip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 420, 0));
			slip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 290, 410, 0));
			slip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 270, 400, 0));
			RecordingCanvas trail = new RecordingCanvas(view.getWidth(), view.getHeight());
			slip.draw(trail, new Paint());
			for (int colour : trail.pointColours) {
				// Each recorded colour is 100 above its base colour. For example, 0xff55ff55 + 100
				// is 0xff55ffb9, and subtracting 100 gives the base back.
				colours.add(colour - 100);
			}
		}
		// containsAll lets other colours from later trail steps sit in the set; only the six base
		// colours must be there.
		assertTrue(colours.containsAll(Arrays.asList(0xff55ff55, 0xffff5555, 0xff5555ff, 0xffff8888,
				0xff88ff88, 0xff8888ff)));

		// onKeyDown must return true for Home, Back and volume down, and the saver must still not
		// be finishing afterwards.
		for (int key : new int[] {KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_VOLUME_DOWN}) {
			assertTrue(saver.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		assertFalse(saver.isFinishing());

		// the rotating picture sits at (100, 100), 96 wide
		touch(view, MotionEvent.ACTION_DOWN, 140, 140);
		// (140,140) and (150,150) both fall inside the 100..196 square. The move alone does not
		// close the saver; only the release does.
		touch(view, MotionEvent.ACTION_MOVE, 150, 150);
		assertFalse(saver.isFinishing());
		touch(view, MotionEvent.ACTION_UP, 150, 150);
		assertTrue(saver.isFinishing());
	}

	@Test
	public void clickAndSlipSoundsPlayTheirCurrentFileOnEveryTurn() {
		// as on a device, a call in the wrong state throws
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		List<DataSource> played = new ArrayList<DataSource>();
		// The provider records each data source it is asked about, so played.size() counts how
		// many sounds were loaded.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(200, 0);
		});
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences userPref = app.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		userPref.edit().putInt("click_rate", 1).commit();
		// The first press uses the default click sound. The file name is then changed and
		// updateConfig is called, so the second press loads again, giving 2 loads.
		FingerClickControl click = new FingerClickControl(app);
		click.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		userPref.edit().putString("click_sound_file_name", "snow.mp3").commit();
		click.updateConfig();
		click.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(2, played.size());

		// each long swipe plays the slip sound again
		SlipSoundControl slip = new SlipSoundControl(app);
		for (int swipe = 0; swipe < 2; swipe++) {
			slip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
			// Down at (10,100) and up at (400,110) is a 390-pixel swipe. Each of the two swipes
			// loads the slip sound once more, taking the count from 2 to 4.
			slip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 110, 0));
		}
		assertEquals(4, played.size());
	}
}
