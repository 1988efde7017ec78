/*
 * Draws a short coloured trail behind a moving finger. onTouchEvent adds each ACTION_MOVE position
 * to two parallel lists and picks a random base colour on each press. draw walks pixel by pixel
 * between consecutive points. cleanLocus trims the oldest points so the trail stays short and
 * shrinks away once the finger stops. mIsNeedDraw links the two: a move sets it, and draw clears
 * it after painting.
 */
package com.fentalix.screensaver.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.fentalix.screensaver.data.Consts;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FingerSlipControl {	
	// context类
	private Context mContext;
	
	// 保存的滑动轨迹点集合
	private List<Integer> mCenterXs;
	private List<Integer> mCenterYs;
	
	// 保存直线颜色参数
	private int mColor;
	// 保存数据参数
	private boolean mIsLive;
	
	// 是否需要重绘
	private boolean mIsNeedDraw;
	
	// 随机数
	private Random mRandom;
		
	public FingerSlipControl(Context context) {	
		mContext = context;
		mRandom = new Random();
		mCenterXs = new ArrayList<Integer>();
		mCenterYs = new ArrayList<Integer>();
		updateConfig();
	}
	
	public void updateConfig() {
		getSettingsFromPref();
	}
	
	/**
	 * cleanLocus runs first, so a frame with no new movement drops up to three old points before
	 * drawing what is left.
	 */
	public void draw(Canvas canvas, Paint mPaint) {		
		cleanLocus();

		int k = 0;
		if (mIsLive) {
			// Draws each segment from point i to point i+1; with fewer than two points nothing is
			// drawn.
			for(int i=0; i < mCenterXs.size()-1; i++) {
				Integer startX = mCenterXs.get(i);
				Integer startY = mCenterYs.get(i);
				Integer stopX = mCenterXs.get(i+1);
				Integer stopY = mCenterYs.get(i+1);
				
				// 画起点
				canvas.drawPoint(startX, startY, mPaint);
				
				// 起点与终点的差值
				int k1 = mCenterXs.get(i)-stopX;
				int k2 = mCenterYs.get(i)-stopY;
				// 斜率 = x/y
				float f = (0.0F + Math.abs(k1))/((Math.abs(k2))+0.0F);
				
				// 从起点始，逐个像素向终点绘制一条直线
				Integer currentX = startX;
				Integer currentY = startY;
				// Walks from start toward stop one pixel at a time. It ends once the stop is
				// reached, or once the current point passes the stop on either axis, which shows
				// as the product with the first difference turning negative.
				while (true)
				{
					int k3 = currentX - stopX;
					if (k3 * k1 < 0)
						break;
					int k4 = currentY - stopY;
					if (k4 * k2 < 0)
						break;
					
					// On a shared row or column only the other axis moves, one step toward the
					// stop.
					if (k3 * k4 == 0)
					{
						if (k4 == 0 && k3 != 0)
							currentX -= k3 / Math.abs(k3);
						else if (currentX - stopX == 0 && k4 != 0)
							currentY -= k4 / Math.abs(k4);
						else
							break;
					}
					else
					{
						// 比较斜率的大小
						float f2 = (0.0F + Math.abs(k3))/((Math.abs(k4))+0.0F);
						// The axis whose remaining ratio is larger than the segment's ratio steps;
						// equal ratios step both. For (0,0) to (4,2), f is 2: the first step is
						// diagonal to (1,1), then 3/1 > 2 moves x to (2,1), then a diagonal step
						// to (3,2), then x to (4,2).
						if (f2 > f)
							currentX -= k3/Math.abs(k3);
						else if (f2 < f)
							currentY -= k4/Math.abs(k4);
						else if (f2 == f)
						{
							currentX -= k3/Math.abs(k3);
							currentY -= k4/Math.abs(k4);
						}
					}
					k += 1;
					// k counts pixels across the whole draw, so the integer colour rises by 100
					// per pixel; for example, the third pixel uses the base plus 300.
					mPaint.setColor(mColor + k * 100);
					
					// 以之前的中心点为准，向周围打点，距离中心点距离为0~i
					for(int j=-i; j <= i; j++) {
						canvas.drawPoint(currentX+j, currentY+j, mPaint);
					}
				}
			}
		}
		
		mIsNeedDraw = false;
	}
	
	public void onTouchEvent(MotionEvent event) {
		// Each move adds a point, sets mIsNeedDraw and, through cleanLocus, drops one old point
		// when more than five remain, so at most five are kept after a move.
		if (MotionEvent.ACTION_MOVE == event.getAction()) {
			// 保存当前触摸的位置
			int curX = Float.valueOf(event.getX()).intValue();
			int curY = Float.valueOf(event.getY()).intValue();
			
			// 放入列表中保存
			mCenterXs.add(curX);
			mCenterYs.add(curY);

			// 更新标记
			mIsNeedDraw = true;
			
			// 将旧路线擦除
			cleanLocus();
		}

		// A new colour is picked at random for each press, among all six.
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			// 随机选取一种颜色
			switch (mRandom.nextInt(6)) {
				// nextInt(6) returns 0 to 5; cases 0 to 4 each set a colour, and 5 reaches the
				// default.
				case 0:
					mColor = 0xff55ff55;
					break;
				case 1:
					mColor = 0xffff5555;
					break;
				case 2:
					mColor = 0xff5555ff;
					break;
				case 3:
					mColor = 0xffff8888;
					break;
				case 4:
					mColor = 0xff88ff88;
					break;
				default:
					mColor = 0xff8888ff;
					break;
			}
		}
	}
	
	/**
	 * Setting false makes the next cleanLocus drop up to three points instead of one.
	 */
	public void setIsNeedDraw(boolean flag) {
		mIsNeedDraw = flag;
	}
	
	public void cleanLocus() {
		// 指头没动？直接擦除最早的3个点就可以了
		if (!mIsNeedDraw) 
		{
			// With no new movement, up to three of the oldest points go per call, so a still trail
			// of five points is gone after two calls.
			for (int i = 0; i < 3; i++) {
				if (mCenterYs.size() > 0)
				{
					mCenterXs.remove(0);
					mCenterYs.remove(0);
				}
			}
			return;
		}
		// 自定义滑痕有效块数，到达这个长度才清除旧的轨迹，大于某数值就从屁股上擦除轨迹，形成爬痕
		if (mCenterYs.size() > 5) {
			// 清除之前记录的画图信息
			mCenterXs.remove(0);
			mCenterYs.remove(0);
		}
	}
	
	private void getSettingsFromPref() {
		if ( null != mContext ) {
			SharedPreferences mPrefs = mContext.getSharedPreferences(Consts.user_pref, 
					Context.MODE_PRIVATE);
			// The effect is on when the key is unset.
			mIsLive = mPrefs.getBoolean(Consts.finger_slip_locus_islive, true);
		}
	}
}
