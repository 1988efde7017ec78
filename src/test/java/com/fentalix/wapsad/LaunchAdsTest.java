/*
 * Robolectric tests of LaunchActivity's ad flow against the local parameters server that
 * TestSupport runs. Before each test the static WapsAdParams are reset and a new server is
 * started; after each test the server is stopped. launch() builds the activity and polls until the
 * fetch leaves EHaveNotGotParams. The tests cover the switches and the banner, the shortcut
 * button, which opens freely until the saved launch count is reached and then needs points, and
 * the quit dialog. The Properties that the server returns are live, so editing them before a later
 * launch changes what that launch receives.
 */
package com.fentalix.wapsad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.ldw.LaunchActivity;
import com.fentalix.screensaver.ldw.R;
import com.waps.AppConnect;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdsTest {
	/**
	 * The server's live config; its edits take effect on the next fetch.
	 */
	private Properties mConfig;
	private ActivityController<LaunchActivity> mController;
	private LaunchActivity mActivity;

	@Before
	public void setUp() throws Exception {
		// WapsAdParams is static and outlives a single test, so it has to be reset before every
		// test.
		TestSupport.resetAdParams();
		mConfig = TestSupport.startParamsServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopParamsServer();
	}

	private void launch() throws Exception {
		mController = Robolectric.buildActivity(LaunchActivity.class).setup();
		mActivity = mController.get();
		// At setup, the latest dialog is the loading dialog, and it must be closed once the fetch
		// ends.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> WapsAdParams.mGetParamsStatus != GetParamsStatus.EHaveNotGotParams);
		assertFalse(loading.isShowing());
	}

	private int bannerCount() {
		return ((LinearLayout) mActivity.findViewById(R.id.AdLinearLayout)).getChildCount();
	}

	private TextView shortcutLabel() {
		// The shortcut's label is the view with id 0 inside the shortcut container.
		return (TextView) mActivity.findViewById(R.id.setting_and_open_shortcut).findViewById(0);
	}

	private void clickShortcut() {
		((ViewGroup) mActivity.findViewById(R.id.setting_and_open_shortcut)).getChildAt(0).performClick();
	}

	private AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void parametersArriveAndTheBannerFollowsItsSwitch() throws Exception {
		launch();
		assertEquals(GetParamsStatus.EGetParamsSuccess, WapsAdParams.mGetParamsStatus);
		assertEquals(1, WapsAdParams.mMainSwitcher);
		assertEquals(20, WapsAdParams.mSendPointCount);
		assertEquals(1, bannerCount());

		// On a second launch with the banner key set to "0", the main switch stays at 1 while the
		// banner layout gets no child.
		TestSupport.resetAdParams();
		mConfig.setProperty("ldw-screensaver.banner", "0");
		launch();
		assertEquals(1, WapsAdParams.mMainSwitcher);
		assertEquals(0, bannerCount());
	}

	@Test
	public void blackListedMobileTurnsEverySwitchOffAndQuitHasNoMore() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With this device id, all four switches come back as 0 and no banner is added. Quitting
		// then offers utils_no in place of the more_screensaver button that is seen in the quit
		// test.
		shadowOf(telephony).setDeviceId("000000000000001");
		launch();
		assertEquals(0, WapsAdParams.mContainerSwitcher);
		assertEquals(0, WapsAdParams.mShowOffersSwitcher);
		assertEquals(0, WapsAdParams.mPushExitSwitcher);
		assertEquals(0, WapsAdParams.mMainSwitcher);
		assertEquals(0, bannerCount());

		mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(mActivity.getString(R.string.utils_no),
				latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void failedParametersLeaveTheShortcutFree() throws Exception {
		// With no server running, the fetch fails and the shortcut click goes through without
		// asking for points.
		TestSupport.stopParamsServer();
		launch();
		assertEquals(GetParamsStatus.EGetParamsFailed, WapsAdParams.mGetParamsStatus);
		clickShortcut();
		assertEquals(mActivity.getString(R.string.close_shortcut), shortcutLabel().getText().toString());

		// an appId that the server does not know gets an HTTP error
		TestSupport.resetAdParams();
		mConfig = TestSupport.startParamsServer();
		// The live config loses this key before the relaunch, so this fetch fails through the
		// server's answer instead of a refused connection.
		mConfig.remove("ldw-screensaver.banner");
		launch();
		assertEquals(GetParamsStatus.EGetParamsFailed, WapsAdParams.mGetParamsStatus);
		clickShortcut();
		assertEquals(mActivity.getString(R.string.open_shortcut), shortcutLabel().getText().toString());
	}

	@Test
	public void shortcutNeedsPointsOnceTheLaunchCountIsReached() throws Exception {
		// A stored launch count of 2 puts the shortcut behind points from this launch on.
		RuntimeEnvironment.getApplication().getSharedPreferences("WapsAd", Context.MODE_PRIVATE)
				.edit().putInt("WapsAd_launch_times", 2).commit();
		launch();
		clickShortcut();
		AlertDialog noRight = latestAlert();
		assertEquals(mActivity.getString(R.string.waps_ad_no_use_right1), shadowOf(noRight).getTitle().toString());
		// The message carries the spend count of 20 from the parameters and the 0 points that
		// resetAdParams left.
		assertEquals("打开捷径每次需要20积分，您目前有0积分，请先获取积分。", shadowOf(noRight).getMessage().toString());
		noRight.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A condition that is already true idles the main looper exactly once, so the posted toast
		// or dialog exists before it is read.
		TestSupport.waitFor(() -> true);
		assertEquals("积分墙", ShadowToast.getTextOfLatestToast());
		// The negative button on the same dialog leads to the not-enough-points dialog, and the
		// label stays open_shortcut because nothing was turned on.
		noRight.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(() -> true);
		assertEquals(mActivity.getString(R.string.waps_ad_points_not_enough1),
				shadowOf(latestAlert()).getTitle().toString());
		assertEquals(mActivity.getString(R.string.open_shortcut), shortcutLabel().getText().toString());

		AppConnect.setPointsForTest(50);
		// With 50 points, well above the 20 needed, the pause and resume before the next click let
		// that click turn the shortcut on.
		mController.pause().resume();
		clickShortcut();
		assertEquals(mActivity.getString(R.string.close_shortcut), shortcutLabel().getText().toString());
	}

	@Test
	public void failedPointsFetchShowsItsDialogAndAsksAgain() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("WapsAd", Context.MODE_PRIVATE)
				.edit().putInt("WapsAd_launch_times", 5).commit();
		launch();
		// mWapsAdEngine is private, so it is reached by reflection.
		java.lang.reflect.Field field = LaunchActivity.class.getDeclaredField("mWapsAdEngine");
		field.setAccessible(true);
		WapsAdEngine engine = (WapsAdEngine) field.get(mActivity);
		// Spending before any points count is known ends in EGetPointCountFailed.
		engine.spendPoints(mActivity);
		assertEquals(TrafficExchangeStatus.EGetPointCountFailed, engine.getTrafficExchangeStatus());

		// The click then shows the get-points-failed dialog and leaves the status at
		// EPointCountNotEnough.
		clickShortcut();
		assertEquals(mActivity.getString(R.string.waps_ad_get_points_failed1),
				shadowOf(latestAlert()).getTitle().toString());
		assertEquals(TrafficExchangeStatus.EPointCountNotEnough, engine.getTrafficExchangeStatus());
	}

	@Test
	public void quitAsksForThePushAdFinalizesAndFinishes() throws Exception {
		launch();
		// The session is held here so the test can later see that quitting replaced it.
		AppConnect session = AppConnect.getInstance(mActivity);
		mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = latestAlert();
		assertEquals(mActivity.getString(R.string.more_screensaver),
				quit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The negative button shows its toast and keeps the activity running.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(() -> true);
		assertEquals("更多应用", ShadowToast.getTextOfLatestToast());
		assertFalse(mActivity.isFinishing());

		mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button shows the push toast, finalizes the AppConnect session so
		// getInstance returns a new one, and finishes the activity.
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);
		assertEquals("推送广告", ShadowToast.getTextOfLatestToast());
		assertNotSame(session, AppConnect.getInstance(mActivity));
		assertTrue(mActivity.isFinishing());
	}
}
