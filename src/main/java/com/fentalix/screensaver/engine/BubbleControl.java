package com.fentalix.screensaver.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;

import com.fentalix.screensaver.data.Consts;
import com.fentalix.screensaver.ldw.R;

import java.util.Random;

/**
 * Snow: flakes that fall at their own speeds and come back at the top once they leave the screen.
 */
public class BubbleControl {
	private final int mBubbleCount = 30;
	
	private Context mContext;
	private Random mRandom;
	private Bitmap mSnow;
	
	// 每片雪花的位置和速度
	private int[] mXs;
	private int[] mYs;
	private int[] mSpeeds;
	
	private int mScreenWidth;
	private int mScreenHeight;
	
	private boolean mIsLive;
	
	public BubbleControl(Context context) {
		mContext = context;
		mRandom = new Random();
		mSnow = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.snow)).getBitmap();
		Display mDisplay = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mScreenWidth = mDisplay.getWidth();
		mScreenHeight = mDisplay.getHeight();
		updateConfig();
		initBubbles();
	}
	
	/**
	 * Scatters the flakes over the whole screen with speeds of 2 to 6 pixels a frame.
	 */
	public void initBubbles() {
		mXs = new int[mBubbleCount];
		mYs = new int[mBubbleCount];
		mSpeeds = new int[mBubbleCount];
		for (int i = 0; i < mBubbleCount; i++) {
			mXs[i] = mRandom.nextInt(mScreenWidth);
			mYs[i] = mRandom.nextInt(mScreenHeight);
			mSpeeds[i] = 2 + mRandom.nextInt(5);
		}
	}
	
	public void drawBubbles(Canvas canvas, Paint paint) {
		if (!mIsLive) {
			return;
		}
		for (int i = 0; i < mBubbleCount; i++) {
			canvas.drawBitmap(mSnow, mXs[i], mYs[i], paint);
			mYs[i] += mSpeeds[i];
			if (mYs[i] > mScreenHeight) {
				mYs[i] = -mSnow.getHeight();
				mXs[i] = mRandom.nextInt(mScreenWidth);
			}
		}
	}
	
	public void updateConfig() {
		mIsLive = mContext.getSharedPreferences(Consts.user_pref, Context.MODE_PRIVATE)
				.getBoolean(Consts.snow_islive, true);
	}
}
