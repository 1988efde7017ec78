/*
 * Loads a background JPEG from assets, chosen by the bg_index preference, and stretches it over
 * the whole screen on each draw. The screen size is read once in the constructor. updateConfig
 * reloads the bitmap, so it must be called after the preference changes.
 */
package com.fentalix.screensaver.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import com.fentalix.screensaver.data.Consts;
import com.fentalix.tool.BitmapUtils;

public class BackgroundControl {

	private Context mContext;
	
	// 背景
	private Bitmap mBackground;
	
	// 屏幕参数
	private int mScreenWidth;
	private int mScreenHeight;
	
	private Paint mPaint;
	
	public BackgroundControl(Context context) {
		this.mContext = context;
		
		// 初始化画刷
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		
		// 保存屏幕参数
		Display mDisplay = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The size is read once here and used as the fixed destination rectangle in draw.
		mScreenWidth = mDisplay.getWidth();
		mScreenHeight = mDisplay.getHeight();
		
		updateConfig();
	}
	
	public void updateConfig() {
		getBackgroundFromPrefs();
	}
	
	public void draw(Canvas canvas) {
		// Scales the whole bitmap to the screen rectangle without keeping its aspect ratio.
		canvas.drawBitmap(mBackground, new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight()), 
				new Rect(0, 0, mScreenWidth, mScreenHeight), mPaint);
	}
	
	private void getBackgroundFromPrefs() {
		SharedPreferences mPrefs = mContext.getSharedPreferences(Consts.user_pref, Context.MODE_PRIVATE);
		// The stored index is offset by one: the default 1 becomes 2, which gives "2.jpg".
		int mIndex = mPrefs.getInt(Consts.bg_index, 1) + 1;
		
		String fileName = Integer.toString(mIndex);
		fileName = fileName + ".jpg";
		mBackground = BitmapUtils.getBitmapFromAssets(mContext, fileName);
	}
}
