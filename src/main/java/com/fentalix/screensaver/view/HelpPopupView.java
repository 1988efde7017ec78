/*
 * Shows the usage note text in a full-screen popup with the help.png asset as its background. The
 * text view is sized to the screen width and 300/540 of the screen height, and scrolls when the
 * note needs more lines than fit.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.ldw.R;
import com.fentalix.tool.BitmapUtils;
import com.fentalix.tool.Utils;

/***
 * 帮助弹出框
 * 
 */
public class HelpPopupView extends PopupWindow {
	private Context mContext;

	public HelpPopupView(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		RelativeLayout mainLayout = new RelativeLayout(mContext);
		int screenWidth = Utils.getScreenWidth(mContext);
		int screenHeight = Utils.getScreenHeight(mContext);
		// On an 800 px tall screen the height is 800 * 300 / 540 = 444 px after integer division.
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenHeight*300/540));

		TextView textView = new TextView(mContext);
		textView.setTextColor(0xaaffffff);
		textView.setTextSize(20);
		textView.setText(mContext.getString(R.string.use_note_message));
		// Padding scales from a 480-wide base: 30 px at 480, 45 px at 720.
		int puls = screenWidth * 30 / 480;
		textView.setPadding(puls, puls, puls, puls);
		textView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenHeight*300/540));
		textView.setScrollbarFadingEnabled(true);
		// Counts the lines that fit in the padded height; the text size is set before this because
		// getLineHeight depends on it. At 444 px height, 30 px padding and a 37 px line height
		// this gives (444 - 60) / 37 = 10.
		int maxLines = (screenHeight * 300 / 540 - 2 * puls)
				/ textView.getLineHeight();
		textView.setMaxLines(maxLines);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mainLayout.addView(textView);

		setBackgroundDrawable(new ColorDrawable(0x33000000));
		// This replaces the translucent color set just before, so help.png is the background in
		// use.
		setBackgroundDrawable(BitmapUtils.changeAssetsToDrawable(mContext,
				"help.png"));
		setContentView(mainLayout);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setAnimationStyle(android.R.style.Animation_Toast);
		setFocusable(true);
	}
}
