/*
 * Startup screen that loads the saved settings, builds a toolbar sized from the screen, then
 * blocks on a spinner while AppsManager collects application info. AppsManager is given this
 * activity as its completion notifier, so onInitAllAppsInfoComplete closes the dialog and logs
 * each app's name. Key presses other than Back drop the toolbar over the main layout, while the
 * toolbar tab and destroy callbacks do nothing.
 */
package com.module;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.data.ApplicationInfo;
import com.interfaces.InitAllAppsInfoCompleteNotifier;
import com.interfaces.OnToolbarDestroiedListener;
import com.interfaces.ToolbarTabOnClickedListener;
import com.fentalix.screensaver.ldw.R;
import com.fentalix.tool.AppsManager;
import com.fentalix.tool.Utils;
import com.tools.GetOrSetSettingXml;
import com.view.ToolbarMainLayout;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AdapterModuleActivity extends Activity implements
		ToolbarTabOnClickedListener, OnToolbarDestroiedListener,
		InitAllAppsInfoCompleteNotifier {

	private Context mContext = null;

	private ToolbarMainLayout mToolbar;

	private int mScreenWidth, mScreenHeight;

	private ProgressDialog mProgressDialog;
	

	private AppsManager mAppsManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_view);

		// Settings are read before the views are built; a parse or read failure is only printed,
		// so startup goes on regardless.
		GetOrSetSettingXml getOrSetSettingXml = new GetOrSetSettingXml(this);
		try {
			getOrSetSettingXml.getData();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mContext = this;

		// The toolbar sizes are fractions of these values: on a 1080 by 1920 screen the arguments
		// become 45, 1080, 320 and 270.
		mScreenWidth = Utils.getScreenWidth(mContext);
		mScreenHeight = Utils.getScreenHeight(mContext);

		// 初始化toolbar
		mToolbar = new ToolbarMainLayout(this, this, this,
				ToolbarMainLayout.ToolbarShowState.EHaveSubLayout, 0,
				5,
				mScreenWidth/24, mScreenWidth, mScreenHeight / 6, mScreenWidth / 4,
				"menu_toolbar_bg.png");

		mToolbar.setAnimationStyle(android.R.style.Animation_Translucent);

		// The dialog is shown before initAllAppsInfo starts and cannot be cancelled, so the user
		// waits until the completion callback cancels it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("正在初始化应用信息，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();

		mAppsManager = new AppsManager(mContext, this);

		mAppsManager.initAllAppsInfo();
	}

	@Override
	public void OnToolbarDestroied(int tempShowState) {

	}

	@Override
	public void onToolbarTabOnClicked(int tempToolbarTabPosition,
			int ActivityPosition) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; any other key opens the toolbar and still reaches the system.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			View layout = findViewById(R.id.MainLayout);
			// A y offset of minus the layout's height lifts the popup from below the anchor up to
			// the anchor's top edge.
			mToolbar.showAsDropDown(layout, 0, 0 - layout.getHeight());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onInitAllAppsInfoComplete() {
		mProgressDialog.cancel();

		List<ApplicationInfo> tempAppsInfo = mAppsManager.getAllAppsInfo();
		
		mAppsManager.getAllAppsInfo();
		
		for (int i = 0; i < tempAppsInfo.size(); i++){
			Log.i("", "appname = " + tempAppsInfo.get(i).getName());
		}
		
	}

}
