/*
 * Plays a set of frame animations at a spot on screen that can be dragged. Frames are loaded into
 * a grid, one row per animation, on a thread started by the constructor; until then, draw's null
 * checks skip drawing. draw shows the current frame, moves to the next frame every three calls and
 * switches animation after a run of calls. When the lock preference is on, touches can switch the
 * animation and drag the picture. The position is kept in preferences and written when the finger
 * lifts.
 */
package com.fentalix.screensaver.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.fentalix.screensaver.data.Consts;
import com.fentalix.screensaver.interfaces.TouchInRectListener;
import com.fentalix.screensaver.ldw.R;

public class RotatePictureControl {
	// context类
	private Context mContext; 
	
	// 图片
	private Bitmap [][]mRotatePictures;
	
	// 图片左上角坐标
	private int mX;
	private int mY;
	
	// 控制宽、高
	private int mPicWidth;
	private int mPicHeight;
	
	private Rect mSrcRect;
	private Rect mDstRect;
	
	// 图片的显示频率，多少帧显示一张图片
	private int mCurPicRate = 0;
	/**
	 * A frame stays for three draw calls: changeCurPictures counts 1, 2, 3 and only moves on at 3.
	 */
	private final int mPicRate = 3;
	/**
	 * The animation switches on the 201st draw call, because the counter climbs from 0 to 200 and
	 * switches on the next call.
	 */
	private int mGifRate = 200;
	private int mCurGifRate = 0;
	// 当前显示图片---第二维下标
	private int mCurPicIndex = 0;
	private int mCurGifIndex = 0;
	
	// 保存一些参数
	private boolean mIsLive;
	private boolean mIsLock;
	
	// 是否允许移动
	private boolean mCanMove = false;
	
	// 点击控制回调
	private TouchInRectListener mTouchInRectListener;
	
	public RotatePictureControl(Context context, final TouchInRectListener touchInRectListener) {
		mContext = context;
		mTouchInRectListener = touchInRectListener;
		
		// 开启异步线程去获取数据
		Thread t = new Thread() {
			public void run() {
				try {
					updateConfig();
				} catch (Exception e) {
				}
			}
		};
		
		t.start();
	}
	
	public void updateConfig() {
		getSettingsFromPref();
		getPictures();
		
		// The size comes from the first frame of the first row and is used for every frame's
		// source and destination rectangles.
		if (null != mRotatePictures &&
				mRotatePictures.length > 0) {
			// 每次由于各种原因，图片的尺寸都可能发生变化，必须实时更新
			mPicWidth = mRotatePictures[0][0].getWidth();
			mPicHeight = mRotatePictures[0][0].getHeight();
		}
		int dstr = mX + mPicWidth;
		int dstb = mY + mPicHeight;
		mDstRect = new Rect(mX, mY, dstr, dstb);
		mSrcRect = new Rect(0, 0, mPicWidth, mPicHeight);
	}

	/**
	 * Does nothing unless the picture is shown and locked. A lift saves the spot, ends dragging
	 * and reports (0, 0). A press inside switches animation and allows dragging. A move inside
	 * reports (0, 1) and, while dragging is allowed, recentres the picture on the finger.
	 */
	public void onTouchEvent(MotionEvent event) {
		// 只有锁定的情况下才捕获
		if (!mIsLive || !mIsLock)
			return;
		
		// 监控
		// 看看当前是否点选在了旋转的图片上，并且是松或者移动上，
		// 如果是松开则停止图片移动
		// 如果是移动且已经按下了（即拿住了）图片，则移动图片
		int curX = Float.valueOf(event.getX()).intValue();
		int curY = Float.valueOf(event.getY()).intValue();
		
		// The lift is handled before the bounds check, so it saves the spot and stops dragging
		// even when the finger ends outside the picture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 保存位置
			storeLocationPref();
			
			// 移动停止
			mCanMove = false;
			
			if (mTouchInRectListener != null) {
				mTouchInRectListener.onTouchInRect(0, 0);
			}
		}
		
		// The bounds are strict, so touches on the edge pixels count as outside; moves outside do
		// not move the picture until the finger is back inside.
		if (curX > mX && curX < (mX + mPicWidth) &&
				curY > mY && curY < (mY + mPicHeight)) {
			// 点中了旋转图片的区域
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// 告诉屏幕
				if (mTouchInRectListener != null) {
					mTouchInRectListener.onTouchInRect(0, 1);
				}
				
				// 点住了移动
				if ( mCanMove ) {
					// Example: a 100x80 picture with the finger at (300, 400) gets its corner at
					// (250, 360).
					mX = curX - mPicWidth / 2;
					mY = curY - mPicHeight / 2;
					int dstr = mX + mPicWidth;
					int dstb = mY + mPicHeight;
					mDstRect = new Rect(mX, mY, dstr, dstb);
					mSrcRect = new Rect(0, 0, mPicWidth, mPicHeight);
				}
			}
			
			// Resetting mCurGifRate gives the newly chosen animation a full 201-call run before it
			// switches automatically.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 点压可以移动
				mCurGifRate = 0;
				changeCurGif();
				mCanMove = true;
			}
		}
	}
	
	public void draw(Canvas canvas, Paint paint) {
		if (null != mSrcRect && null != mDstRect && 
				mIsLive && null != mRotatePictures) {
			if (mGifRate == mCurGifRate) {
				mCurGifRate = 0;
				changeCurGif();
			} else {
				mCurGifRate++;
			}
			
			
			canvas.drawBitmap(mRotatePictures[mCurGifIndex][mCurPicIndex], 
					mSrcRect, mDstRect, paint);
			
			changeCurPictures();
		}
	}
	
	private void getSettingsFromPref() {
		if ( null != mContext ) {
			SharedPreferences mPrefs = mContext.getSharedPreferences(Consts.user_pref, 
					Context.MODE_PRIVATE);
			mIsLive = mPrefs.getBoolean(Consts.rotate_picture_islive, true);
			mIsLock = mPrefs.getBoolean(Consts.rotate_picture_islock, true);
			// The corner defaults to (100, 100) until a drag has been saved.
			mX = mPrefs.getInt(Consts.rotate_picture_x, 100);
			mY = mPrefs.getInt(Consts.rotate_picture_y, 100);
		}
	}
	
	private void storeLocationPref() {
		// commit writes synchronously, on the thread that delivers the touch.
		mContext.getSharedPreferences(Consts.user_pref, Context.MODE_PRIVATE).edit().
			putInt(Consts.rotate_picture_x, mX).
			putInt(Consts.rotate_picture_y, mY).commit();
	}
	
	private void getPictures() {
		// Rows are as wide as the largest count, 31 with the current table.
		int temp = 0;
		for (int i = 0; i < Consts.mPicCounts.length; i++) {
			if ( temp < Consts.mPicCounts[i]) {
				temp = Consts.mPicCounts[i];
			}
		}
		mRotatePictures = new Bitmap[Consts.mPicCounts.length][temp];
		if ( null != mContext ) {
			int index = 0;
			// Each frame is found by adding a running index to the first frame's resource id, so
			// all 88 drawables must have consecutive ids in row order; for example, row 1 starts
			// at offset 31.
			for (int i = 0; i < Consts.mPicCounts.length; i++) {
				for (int j = 0; j < Consts.mPicCounts[i]; j++) {
					// 旋转图片资源按顺序连续排列
					Drawable drawable = mContext.getResources().
						getDrawable(R.drawable.gif1_f01 + index);
					final BitmapDrawable bd  = (BitmapDrawable) drawable;
					mRotatePictures[i][j] = bd.getBitmap();
					index++;
				}
			}
		}
	}
	
	// 切换第一维下标
	private void changeCurGif() {
		// Wraps from the last row back to row 0, and starts the frame again at 0 because the new
		// row may hold fewer frames.
		if (mCurGifIndex == Consts.mPicCounts.length - 1) {
			mCurGifIndex = 0;
		} else {
			mCurGifIndex++;
		}
		mCurPicIndex = 0;
	}
	
	// 切换第二维下标
	private void changeCurPictures() {
		mCurPicRate++;
		if (mPicRate == mCurPicRate) {
			// 绘制图片整整三个帧数的时间之后才更新绘制的图片
			mCurPicRate = 0;
		} else {
			return;
		}

		// Wraps within the current row's own count; for example, a row with 8 frames runs 0 to 7
		// and then back to 0.
		if (mCurPicIndex == Consts.mPicCounts[mCurGifIndex] - 1) {
			mCurPicIndex = 0;
		} else {
			mCurPicIndex++;
		}
	}
}
