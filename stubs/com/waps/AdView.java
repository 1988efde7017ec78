/*
 * Stand-in for the com.waps ad SDK (not available here): DisplayAd puts a plain placeholder banner
 * into the holder instead of a served ad.
 */
package com.waps;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {
	private Activity mActivity;
	private LinearLayout mHolder;

	public AdView(Activity activity, LinearLayout holder) {
		mActivity = activity;
		mHolder = holder;
	}

	/** The refresh time is kept by the real SDK; the placeholder never changes. */
	public void DisplayAd(int refreshTime) {
		TextView banner = new TextView(mActivity);
		banner.setText("广告");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		mHolder.removeAllViews();
		mHolder.addView(banner, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
