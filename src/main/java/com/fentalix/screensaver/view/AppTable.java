/*
 * Shows a row of four shortcut slots, each showing a chosen app's icon, and lets the user replace
 * a slot by picking from a popup grid of the full app list. Saved choices come from
 * SettingAppsDataManager, and the full list from AppsManager, which reports back through
 * onInitAllAppsInfoComplete. A tap on a slot records its index in mClickedItem; the pick from the
 * popup arrives in onClicked, which writes the new app into that slot and saves all slots.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.interfaces.InitAllAppsInfoCompleteNotifier;
import com.fentalix.screensaver.interfaces.OnItemClickedListener;
import com.fentalix.screensaver.ldw.R;
import com.fentalix.screensaver.tool.SettingAppsDataManager;
import com.fentalix.tool.AppsManager;
import com.fentalix.tool.BitmapUtils;
import com.fentalix.tool.CreatDialog;
import com.fentalix.tool.Utils;

/***
 * 快捷方式启动的应用程序列表
 * 
 */
public class AppTable extends TableLayout implements
		InitAllAppsInfoCompleteNotifier, OnItemClickedListener {
	private Context mContext;
	/***
	 * 应用程序管理类
	 */
	private AppsManager mAppsManager;
	/***
	 * 初始化数据的进度框
	 */
	private CreatDialog mProcessDialog;
	/**
	 * 应用程序列表弹出框
	 */
	private AppsPopupGridView mAppsPopupGridView;
	/***
	 * 设置的应用数据管理
	 */
	private SettingAppsDataManager mSettingAppsDataManager;
	/***
	 * 当前选中的项
	 */
	private int mClickedItem;

	/**
	 * Must match the four slots that loadSettingsAppsData always builds, since initView reads
	 * mAppsInfo at each index below this count.
	 */
	private final int mShowAppsCount = 4;
	private final int mPadding = 10;

	public AppTable(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Saved slots are loaded before initView, which reads them, and the full app list is
		// requested last, after the views exist.
		mAppsManager = new AppsManager(mContext, this);
		mSettingAppsDataManager = new SettingAppsDataManager(mContext);
		mSettingAppsDataManager.loadSettingsAppsData();
		initView();
		mAppsManager.initAllAppsInfo();
	}

	/***
	 * 动态创建快捷方式启动的应用程序列表
	 */
	public void initView() {
		if (mContext != null) {
			int screenWidth = Utils.getScreenWidth(mContext);
			// Each slot is a square of a quarter of the screen width minus a gap scaled from a
			// 480-wide base: at 480 px that is 120 - 20 = 100 px, at 720 px it is 180 - 30 = 150
			// px.
			TableRow.LayoutParams chlidLP = new TableRow.LayoutParams(
					screenWidth / mShowAppsCount - 20 * screenWidth
							/ 480, screenWidth / mShowAppsCount
							- 20 * screenWidth / 480);
			// Margins scale the same way: 10 px at 480 wide, 15 px at 720.
			int margins = screenWidth * mPadding / 480;
			chlidLP.setMargins(margins, margins, margins, margins);
			TableLayout.LayoutParams rowLP = new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			TableRow curRow = new TableRow(mContext);
			curRow.setLayoutParams(rowLP);
			for (int i = 0; i < mShowAppsCount; i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setLayoutParams(chlidLP);
				imageView.setPadding(margins, margins, margins, margins);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// The id is the slot index, which the touch handler stores in mClickedItem and
				// onClicked uses to find both the child view and the saved entry.
				imageView.setId(i);
				imageView.setBackgroundDrawable(BitmapUtils
						.changeAssetsToDrawable(mContext,
								"app_grid_unselected_bg.png"));
				// A slot with no icon, such as an empty slot or an app whose package was not
				// found, shows the setting_icon.png asset instead.
				if (mSettingAppsDataManager.mAppsInfo.get(i).getIcon() != null) {
					imageView.setImageDrawable(mSettingAppsDataManager.mAppsInfo
							.get(i).getIcon());
				} else {
					imageView.setImageDrawable(BitmapUtils
							.changeAssetsToDrawable(mContext,
									"setting_icon.png"));
				}
				imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
							arg0.setBackgroundDrawable(BitmapUtils
									.changeAssetsToDrawable(mContext,
											"app_grid_selected_bg.png"));
							return true;
						} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
							mClickedItem = arg0.getId();
							arg0.setBackgroundDrawable(BitmapUtils
									.changeAssetsToDrawable(mContext,
											"app_grid_unselected_bg.png"));

							// A release outside the slot's own bounds ends the tap after restoring
							// the background; event coordinates are relative to the view, so the
							// rectangle starts at 0,0.
							int x = Float.valueOf(arg1.getX()).intValue();
							int y = Float.valueOf(arg1.getY()).intValue();
							Rect rect = new Rect(0, 0, arg0.getWidth(),
									arg0.getHeight());
							if (!Utils.isInRect(rect, x, y)) {
								return true;
							}
							// While the app list is still loading only a progress dialog is shown;
							// onInitAllAppsInfoComplete later closes it and opens the popup.
							if (AppsManager.AppsInfoStatus.ELoading == mAppsManager
									.getAppsInfoStatus()) {
								mProcessDialog = new CreatDialog(mContext);
								mProcessDialog
										.CreatProcessDialog(mContext
												.getString(R.string.loading_apps));
							} else {
								if (mAppsManager.getAllAppsInfo() != null) {
									if (mAppsPopupGridView != null) {
										// The negative y offset equal to the parent's height moves
										// the popup from below the parent up to the parent's top
										// edge.
										mAppsPopupGridView
												.showAsDropDown(
														((View) getParent()),
														0,
														-((View) getParent())
																.getHeight());
									}
								}
							}
							return true;
						}
						return false;
					}
				});
				curRow.addView(imageView);
			}
			addView(curRow);
		}
	}

	@Override
	public void onInitAllAppsInfoComplete() {
		// The popup is created once, with the list AppsManager holds at this point.
		if (mAppsPopupGridView == null) {
			mAppsPopupGridView = new AppsPopupGridView(mContext,
					mAppsManager.getAllAppsInfo(), this);
		}
		// A progress dialog exists only if a slot was tapped during loading, so here the popup
		// opens just for that pending tap.
		if (mProcessDialog != null) {
			mProcessDialog.CancelProcessDialog();
			mAppsPopupGridView.showAsDropDown(((View) getParent()), 0,
					-((View) getParent()).getHeight());
		}
	}

	/***
	 * 对子数据项选中时的更新
	 */
	@Override
	public void onClicked(int position) {
		mAppsPopupGridView.dismiss();
		// The slots sit in the single row at child 0 in index order, so mClickedItem selects both
		// the image view and the matching saved entry, while position indexes the same list the
		// popup's grid shows.
		TableRow tableRow = (TableRow) this.getChildAt(0);
		ImageView childLayout = (ImageView) tableRow.getChildAt(mClickedItem);
		childLayout.setImageDrawable(mAppsManager.getAllAppsInfo().get(position)
				.getIcon());
		mSettingAppsDataManager.mAppsInfo.get(mClickedItem).setName(mAppsManager.getAllAppsInfo().get(position)
				.getName());
		mSettingAppsDataManager.mAppsInfo.get(mClickedItem).setIcon(mAppsManager.getAllAppsInfo().get(position)
				.getIcon());
		mSettingAppsDataManager.mAppsInfo.get(mClickedItem).setIntent(mAppsManager.getAllAppsInfo().get(position)
				.getIntent());
		// Saves all four slots again, not just the one that changed.
		mSettingAppsDataManager.saveSettingAppsData();
	}
}
