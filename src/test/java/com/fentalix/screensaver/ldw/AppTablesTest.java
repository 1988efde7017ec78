package com.fentalix.screensaver.ldw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;

import com.data.ApplicationInfo;
import com.fentalix.screensaver.view.AppTable;
import com.fentalix.screensaver.view.AppsPopupGridView;
import com.fentalix.screensaver.view.SaverAppTable;
import com.fentalix.wapsad.TestSupport;
import com.module.AdapterModuleActivity;
import com.view.ToolbarMainLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTablesTest {
	private Context mApp;

	@Before
	public void setUp() {
		TestSupport.resetAdParams();
		mApp = RuntimeEnvironment.getApplication();
		install("Zebra", "com.example.zebra");
		install("相机", "com.example.camera");
		install("Apple", "com.example.apple");
		install("便签", "com.example.notes");
	}

	private void install(String label, String packageName) {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		ActivityInfo activity = shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(component);
		activity.nonLocalizedLabel = label;
		activity.applicationInfo.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private SharedPreferences userPref() {
		return mApp.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
	}

	private void saveSlots(String packages, String activities) {
		userPref().edit().putString("settins_apps_packagename", packages)
				.putString("settins_apps_activityname", activities).commit();
	}

	private static ImageView slot(ViewGroup table, int index) {
		return (ImageView) ((TableRow) table.getChildAt(0)).getChildAt(index);
	}

	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private static boolean showsSettingIcon(ImageView slot) {
		Drawable drawable = slot.getDrawable();
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 64;
	}

	@Test
	public void choosingTheShortcutAppsLoadsSortsAndSaves() throws Exception {
		saveSlots("com.example.zebra&&&&", "com.example.zebra.Main&&&&");
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		AppTable onScreen = (AppTable) activity.findViewById(R.id.app_table);
		assertFalse(showsSettingIcon(slot(onScreen, 0)));
		assertTrue(showsSettingIcon(slot(onScreen, 1)));

		// a second table, tapped before its apps have loaded
		AppTable table = new AppTable(activity, null);
		((ViewGroup) activity.findViewById(R.id.MainLayout)).addView(table);
		table.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
		table.layout(0, 0, 480, table.getMeasuredHeight());
		tap(slot(table, 2));
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.loading_apps), shadowOf(loading).getMessage().toString());
		PopupWindow[] popup = new PopupWindow[1];
		TestSupport.waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
		assertTrue(popup[0] instanceof AppsPopupGridView && popup[0].isShowing());
		assertFalse(loading.isShowing());

		GridView grid = (GridView) popup[0].getContentView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((ApplicationInfo) grid.getAdapter().getItem(i)).getName());
		}
		assertEquals(Arrays.asList("Apple", "Zebra", "便签", "动态屏保", "相机"), names);

		ApplicationInfo camera = (ApplicationInfo) grid.getAdapter().getItem(4);
		grid.performItemClick(null, 4, 4);
		assertFalse(popup[0].isShowing());
		assertSame(camera.getIcon(), slot(table, 2).getDrawable());
		assertEquals("com.example.zebra&&com.example.camera&&",
				userPref().getString("settins_apps_packagename", null));
		assertEquals("com.example.zebra.Main&&com.example.camera.Main&&",
				userPref().getString("settins_apps_activityname", null));

		// once loaded, a tap opens the popup at once
		Dialog before = ShadowDialog.getLatestDialog();
		tap(slot(table, 3));
		assertTrue(popup[0].isShowing());
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void saverAppBarFollowsTheShortcutAndStartsTheChosenApp() {
		saveSlots("com.example.apple&&&&", "com.example.apple.Main&&&&");
		ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		assertEquals(View.INVISIBLE, TestSupport.find(saver.getWindow().getDecorView(), SaverAppTable.class).getVisibility());

		userPref().edit().putBoolean("shortcut_isive", true).commit();
		saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		SaverAppTable bar = TestSupport.find(saver.getWindow().getDecorView(), SaverAppTable.class);
		assertEquals(View.VISIBLE, bar.getVisibility());
		tap(slot(bar, 0));
		Intent started = shadowOf(saver).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.apple", "com.example.apple.Main"), started.getComponent());
		assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		tap(slot(bar, 1));
		assertEquals(saver.getString(R.string.goto_main_view_set), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moduleScreenSpinsUntilTheAppsLoadAndAnyKeyOpensTheToolbar() throws Exception {
		AdapterModuleActivity module = Robolectric.buildActivity(AdapterModuleActivity.class).setup().get();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog);
		TestSupport.waitFor(() -> !spinner.isShowing());

		module.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow toolbar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(toolbar instanceof ToolbarMainLayout && toolbar.isShowing());

		// back closes the screen and opens no toolbar
		toolbar.dismiss();
		module.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		module.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(toolbar.isShowing());
		assertTrue(module.isFinishing());
	}
}
