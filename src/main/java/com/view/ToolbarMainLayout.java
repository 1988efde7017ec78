/*
 * A PopupWindow toolbar whose content is a vertical column holding a ToolbarTabLayout and, in
 * EHaveSubLayout state, a SubSettingItemLayout below it. The tab layout reports taps to this
 * object. In EHaveSubLayout state a tap replaces the sub layout with one built for the tapped sub
 * module; otherwise the tap is passed to the parent notifier with this toolbar's id. Dismissing
 * tells the destroyed listener the same id. showAsDropDown(View, Location) measures the content
 * and lines it up with one corner of the anchor.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.interfaces.OnToolbarDestroiedListener;
import com.interfaces.ToolbarTabOnClickedListener;

import java.io.IOException;
import java.io.InputStream;

public class ToolbarMainLayout extends PopupWindow implements
		ToolbarTabOnClickedListener {
	private Context mContext;
	private ToolbarTabLayout mToolbarMainTabLayout;
	private SubSettingItemLayout mSubSettingItemLayout;
	private LinearLayout mLinearLayout;
	private ToolbarTabOnClickedListener mItemClickedNotifier; // 子工具栏调用此接口通知父工具栏Item被点击
	private OnToolbarDestroiedListener mToolbarDestroiedListener; // 子工具栏调用此接口通知父工具栏自己被销毁
	private int mId; // 子工具栏ToolbarLayout的Id，用于通知父工具栏
	/**
	 * Padding, sub setting height and background are kept so onToolbarTabOnClicked can rebuild the
	 * sub layout with the same settings the constructor used.
	 */
	private int mPadding;
	private int mSubSettingHeight;
	private String mSubSettingItemLayoutBg;

	/**
	 * Only EHaveSubLayout is tested, so EGridViewOnly means any state without a sub layout.
	 */
	public static enum ToolbarShowState {
		EGridViewOnly, EHaveSubLayout
	}

	private ToolbarShowState mShowState;

	public static enum Location {
		ETopLeft, ETopRight, EBottomLeft, EBottomRight
	}

	/**
	 * 构造ToolbarMainLayout的构造函数
	 * 
	 * @param context
	 * @param itemClickedNotifier
	 *            当子工具栏的item被点击时，调用此接口通知父工具栏
	 * @param onToolbarDestroiedNotifier
	 *            当子工具栏被销毁的时候调用此接口通知父工具栏完成相关操作
	 * @param showState
	 *            本Toolbar显示的状态，只显示TabLayout或者显示SubLayout
	 * @param id
	 *            子工具栏的Id
	 * @param width
	 *            tab的宽度
	 * @param tabHeight
	 *            tab的高度
	 */
	public ToolbarMainLayout(Context context,
			ToolbarTabOnClickedListener itemClickedNotifier,
			OnToolbarDestroiedListener onToolbarDestroiedNotifier,
			ToolbarShowState showState, int id, int numColumns, int padding,
			int width, int tabHeight, int subSettingHeight,
			String subSettingItemLayoutBg) {
		super(context);
		mContext = context;
		mId = id;
		mPadding = padding;
		mItemClickedNotifier = itemClickedNotifier;
		mToolbarDestroiedListener = onToolbarDestroiedNotifier;
		mSubSettingItemLayoutBg = subSettingItemLayoutBg;
		mShowState = showState;
		mSubSettingHeight = subSettingHeight;

		mLinearLayout = new LinearLayout(context);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mLinearLayout.setLayoutParams(layParams);

		// Passing this as the tab listener routes tab taps to onToolbarTabOnClicked.
		mToolbarMainTabLayout = new ToolbarTabLayout(context, this, mId, width, tabHeight, mPadding, subSettingItemLayoutBg);
		mLinearLayout.addView(mToolbarMainTabLayout);
		if (mShowState == ToolbarShowState.EHaveSubLayout) {
			// The first sub layout is built for sub module 0.
			mSubSettingItemLayout = new SubSettingItemLayout(mContext, 0, subSettingHeight, mPadding, subSettingItemLayoutBg);
			mLinearLayout.addView(mSubSettingItemLayout);
		}

		this.setOutsideTouchable(true);
		this.setContentView(mLinearLayout);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		// Color 0 is fully transparent, so only the content shows.
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 显示在指定的location位置处
	 * 
	 * @param layout
	 *            指定显示在哪个View的位置
	 * @param location
	 *            指定显示的位置，可以显示在上下左右的四个地方
	 */
	public void showAsDropDown(View layout, Location location) {
		// Negative y offsets lift the popup above the anchor's bottom edge. getWidth() and
		// getHeight() only give MATCH_PARENT and WRAP_CONTENT, so the content is measured at the
		// window's width for the popup's own size.
		mLinearLayout.measure(View.MeasureSpec.makeMeasureSpec(layout.getRootView().getWidth(),
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Example: with the content measured at a 1080-pixel root width and 200 pixels high, width
		// is 1080 and height is 200.
		int width = mLinearLayout.getMeasuredWidth();
		int height = mLinearLayout.getMeasuredHeight();
		switch (location) {
		case ETopLeft:
			// The top cases lift the popup by the anchor's height so its top meets the anchor's
			// top.
			showAsDropDown(layout, 0, (0 - layout.getHeight()));
			break;
		case ETopRight:
			// The right cases shift left so the right edges line up: an anchor 300 wide and a
			// popup 1080 wide give an x offset of -780.
			showAsDropDown(layout, layout.getWidth() - width,
					(0 - layout.getHeight()));
			break;
		case EBottomLeft:
			// The bottom cases lift the popup by its own height so its bottom meets the anchor's
			// bottom; height 200 gives -200.
			showAsDropDown(layout, 0, (-height));
			break;
		case EBottomRight:
			showAsDropDown(layout, layout.getWidth() - width,
					0 - height);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null if the asset cannot be opened. The stream is closed after decoding.
	 */
	public Drawable getDrawableFromAssets(String fileName) {
		BitmapDrawable bitmapDrawable = null;
		try (InputStream inputStream = mContext.getAssets().open(fileName)) {
			// BitmapFactory returns null for data it cannot decode, and the drawable then wraps a
			// null bitmap.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			bitmapDrawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {

		}
		return bitmapDrawable;
	}

	@Override
	/**
	 * 只包含TabLayout的时候直接调用ToolbarTabOnClickedListener通知父工具栏
	 * 如果包括SubLayout的话，重新填充SubLayout
	 */
	public void onToolbarTabOnClicked(int superModuleId, int subModuleId) {
		// The old sub layout is removed before the new one is added, so the column never holds
		// two. The new layout is built for subModuleId, superModuleId is not used, and the parent
		// is not notified in this state.
		if (mShowState == ToolbarShowState.EHaveSubLayout) {
			mLinearLayout.removeView(mSubSettingItemLayout);
			mSubSettingItemLayout = new SubSettingItemLayout(mContext,
					subModuleId, mSubSettingHeight, mPadding, mSubSettingItemLayoutBg);
			mLinearLayout.addView(mSubSettingItemLayout);
		} else {
			if (mItemClickedNotifier != null) {
				// Forwards this toolbar's own mId, not the superModuleId it received.
				mItemClickedNotifier.onToolbarTabOnClicked(mId, subModuleId);
			}
		}
	}

	@Override
	public void dismiss() {
		// The popup is closed first, and then each dismiss call notifies the listener with mId.
		super.dismiss();
		if (mToolbarDestroiedListener != null) {
			mToolbarDestroiedListener.OnToolbarDestroied(mId);
		}

	}

}
