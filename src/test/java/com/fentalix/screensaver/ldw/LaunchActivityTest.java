package com.fentalix.screensaver.ldw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.data.Cache;
import com.fentalix.screensaver.service.ldw.ScreenSaverService;
import com.fentalix.screensaver.view.Background;
import com.fentalix.wapsad.TestSupport;
import com.tools.GetOrSetSettingXml;
import com.view.SubSettingItemLayout;
import com.view.ToolbarMainLayout;
import com.view.ToolbarTabLayout;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchActivityTest {
	private LaunchActivity mActivity;

	@Before
	public void setUp() {
		TestSupport.resetAdParams();
		mActivity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	private View button(int holder) {
		return ((ViewGroup) mActivity.findViewById(holder)).getChildAt(0);
	}

	private String label(int holder) {
		return ((TextView) button(holder).findViewById(0)).getText().toString();
	}

	private PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private SharedPreferences userPref() {
		return mActivity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
	}

	@Test
	public void helpOpensWithTheUseNote() {
		button(R.id.setting_and_use_note).performClick();
		PopupWindow help = latestPopup();
		assertTrue(help.isShowing());
		assertEquals(mActivity.getString(R.string.use_note_message),
				TestSupport.find(help.getContentView(), TextView.class).getText().toString());
	}

	@Test
	public void screensaverButtonStartsAndStopsTheService() {
		button(R.id.setting_and_use_screensaver).performClick();
		assertEquals(ScreenSaverService.class.getName(),
				shadowOf(mActivity).getNextStartedService().getComponent().getClassName());
		assertEquals(mActivity.getString(R.string.close_screensaver), label(R.id.setting_and_use_screensaver));
		assertEquals(mActivity.getString(R.string.use_screensaver_success_note), ShadowToast.getTextOfLatestToast());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(mActivity, ScreenSaverService.class);
		ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setServices(Collections.singletonList(running));
		button(R.id.setting_and_use_screensaver).performClick();
		assertEquals(ScreenSaverService.class.getName(),
				shadowOf(mActivity).getNextStoppedService().getComponent().getClassName());
		assertEquals(mActivity.getString(R.string.use_screensaver), label(R.id.setting_and_use_screensaver));
		assertEquals(mActivity.getString(R.string.close_screensaver_success_note), ShadowToast.getTextOfLatestToast());
	}

	/** The rows of the toolbar's tab, as its list's adapter builds them. */
	private View row(ToolbarMainLayout toolbar, int tab, int position) {
		ToolbarTabLayout tabs = TestSupport.find(toolbar.getContentView(), ToolbarTabLayout.class);
		GridView grid = TestSupport.find(tabs, GridView.class);
		grid.performItemClick(null, tab, tab);
		SubSettingItemLayout rows = (SubSettingItemLayout) ((LinearLayout) toolbar.getContentView()).getChildAt(1);
		ListView list = TestSupport.find(rows, ListView.class);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void settingsToolbarSavesChangesAndTheScreensTakeThemUp() throws Exception {
		button(R.id.setting_and_setting).performClick();
		ToolbarMainLayout toolbar = (ToolbarMainLayout) latestPopup();
		assertTrue(toolbar.isShowing());
		GridView tabs = TestSupport.find(toolbar.getContentView(), GridView.class);
		assertEquals(5, tabs.getAdapter().getCount());

		TestSupport.find(row(toolbar, 3, 0), CheckBox.class).setChecked(false);
		TestSupport.find(row(toolbar, 2, 2), SeekBar.class).setProgress(40);
		GridView backgrounds = TestSupport.find(row(toolbar, 0, 0), GridView.class);
		backgrounds.getOnItemClickListener().onItemClick(backgrounds, null, 3, 3);
		TestSupport.find(row(toolbar, 4, 2), GridView.class).performItemClick(null, 4, 4);

		// saved at once: a fresh load reads the changes back
		Cache.mainSettingData = null;
		new GetOrSetSettingXml(mActivity).getData();
		assertEquals(0, Cache.mainSettingData.get(3).getSubSettingDatas().get(0).getSubValue());
		assertEquals(40, Cache.mainSettingData.get(2).getSubSettingDatas().get(2).getSubValue());
		assertEquals(3, Cache.mainSettingData.get(0).getSubSettingDatas().get(0).getSubValue());

		toolbar.dismiss();
		assertFalse(userPref().getBoolean("snow_islive", true));
		assertEquals(40, userPref().getInt("click_rate", 0));
		assertEquals(3, userPref().getInt("bg_index", 0));
		assertEquals(4, userPref().getInt("timer_text_color", 0));

		Background background = (Background) mActivity.findViewById(R.id.launch_view_background);
		RecordingCanvas canvas = new RecordingCanvas(background.getWidth(), background.getHeight());
		background.draw(canvas);
		assertFalse(canvas.layers.contains("at 12x12"));

		ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		View saverView = ((ViewGroup) saver.findViewById(R.id.main_layout)).getChildAt(0);
		canvas = new RecordingCanvas(saverView.getWidth(), saverView.getHeight());
		saverView.draw(canvas);
		assertFalse(canvas.layers.contains("at 12x12"));
		assertTrue(canvas.layers.contains("text"));

		// shown at the bottom, the toolbar ends where the main layout ends
		View main = mActivity.findViewById(R.id.MainLayout);
		toolbar.showAsDropDown(main, ToolbarMainLayout.Location.EBottomLeft);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View popup = toolbar.getContentView().getRootView();
		int[] at = new int[2];
		popup.getLocationOnScreen(at);
		int[] anchor = new int[2];
		main.getLocationOnScreen(anchor);
		assertEquals(anchor[1] + main.getHeight(), at[1] + popup.getHeight());
	}

	private void drag(View view, int fromX, int fromY, int toX, int toY) {
		long time = 0;
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		int steps = 10;
		for (int i = 1; i <= steps; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, ++time, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, ++time, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void launchBackgroundDrawsItsLayersAndTheClockAndPictureCanBeDragged() throws Exception {
		userPref().edit().putInt("rotate_picture_x", 20).putInt("rotate_picture_y", 250).commit();
		Background background = (Background) mActivity.findViewById(R.id.launch_view_background);
		background.updateConfigs();
		RecordingCanvas[] canvas = new RecordingCanvas[1];
		TestSupport.waitFor(() -> {
			canvas[0] = new RecordingCanvas(background.getWidth(), background.getHeight());
			background.draw(canvas[0]);
			return canvas[0].layers.contains("96x96");
		});
		assertEquals(java.util.Arrays.asList("240x400", "at 12x12", "96x96", "text"), canvas[0].order());

		// a press on the clock's digits (its first text) grabs it: it centres on the finger and follows it
		Rect digits = canvas[0].texts.get(0);
		drag(background, digits.centerX(), digits.centerY(), 160, 200);
		int x = userPref().getInt("timer_x", 100);
		int y = userPref().getInt("timer_y", 100);
		assertTrue(y > 150);
		drag(background, 160, 200, 200, 230);
		assertEquals(x + 40, userPref().getInt("timer_x", 0));
		assertEquals(y + 30, userPref().getInt("timer_y", 0));
		assertEquals(20, userPref().getInt("rotate_picture_x", 0));

		drag(background, 68, 298, 128, 328);
		assertEquals(128 - 48, userPref().getInt("rotate_picture_x", 0));
		assertEquals(328 - 48, userPref().getInt("rotate_picture_y", 0));
	}
}
