/*
 * Renders a clock on a Canvas: the current time in a custom font, with the date below it at half
 * the text size and centred under it. updateConfig loads visibility, drag permission, colour,
 * position and size from the "user_pref" preferences and measures a bounding box from the strings
 * current at that moment. onTouchEvent uses that box to hit-test drags and writes the new position
 * back on release, while draw re-reads the time on every call. The constructor calls updateConfig,
 * so the fields are set before the first draw or touch.
 */
package com.fentalix.screensaver.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fentalix.tool.Utils;

/**
 *	时钟控件，功能：显示时间，日期；可以用this.onTouchEvent更改位置 
 */
public class TimerControl
{
	/**
	 * Shared by measuring and drawing; its text size switches between mTextSize for the time and
	 * half of that for the date, so each use sets the size first.
	 */
	private Paint 		mPaint;
	//位置
	private int 		mX;
	/**
	 * Top-left corner of the clock in canvas pixels, and also the origin of the touch hit box.
	 */
	private int 		mY;
	//宽，高；宽为时间和时期宽度的最大者，高度为他们高度之和+间隙
	private int 		mWidth;
	private int 		mHeight;
	private Context 	mContext;
	private int 		mTextColor;
	private String 		mDateString;
	private String 		mTimeString;
	/**
	 * Vertical pixels between the bottom of the time and the top of the date, used both in the
	 * measured height and in draw.
	 */
	private final int 	mTDGap 	= 10;
	//用户界面，可以通过触摸屏移动位置
	private boolean 	mCanMove = false;
	//是否开启控件
	private boolean 	mIsLive;
	//是否可拖动
	private boolean 	mIsLock;
	//显示格式
	private int 		mTimeFormat;
	//字体大小
	private int 		mTextSize;

	
	
	public TimerControl(Context c)
	{
		this.mContext = c;
		this.mPaint = new Paint();
		//更新配置变量
		updateConfig();
 	}
	
	//更新配置变量
	public void updateConfig()
	{
		//配置变量从preference中获取
		getSettingsFromPref();
		this.mPaint.setColor(this.mTextColor);
		this.mPaint.setAntiAlias(true);
		this.mPaint.setStrokeWidth(2);
		this.mPaint.setStrokeCap(Paint.Cap.ROUND);
		this.mPaint.setStyle(Paint.Style.FILL);
		Utils.setFonts(mPaint, this.mContext, "fonts/fonts2.ttf");
		
		// The box is measured once here, so it keeps this width until updateConfig runs again,
		// even if the time text later changes width.
		mTimeString = Utils.getCurrentTime(mTimeFormat);
		Rect rect = new Rect();
		this.mPaint.setTextSize(mTextSize);
		this.mPaint.getTextBounds(mTimeString, 0, mTimeString.length(), rect);
		this.mWidth = rect.width();
		this.mHeight = rect.height();
		
		mDateString = Utils.getCurrentTime(Utils.TimeFormat.EMonthDateWeek);
		rect = new Rect();
		// The date uses half the time's size with integer division, e.g. 50 gives 25.
		this.mPaint.setTextSize(mTextSize/2);
		this.mPaint.getTextBounds(mDateString, 0, mDateString.length(), rect);
		if(mWidth < rect.width())
			mWidth = rect.width();
		
		// Example: a time 36 pixels high and a date 18 pixels high give mHeight 36 + 18 + 10 = 64.
		this.mHeight += rect.height()+mTDGap;
	}
	
	//接收触摸事件
	public void onTouchEvent( MotionEvent event)
	{
		// Touches are ignored unless the clock is shown and mIsLock is true; mIsLock being true is
		// what allows dragging here.
		if (!mIsLive || !mIsLock)
			return;
		
		// Truncates the float coordinates toward zero so they can be compared with the integer
		// box.
		int x = Float.valueOf(event.getX()).intValue();
		int y = Float.valueOf(event.getY()).intValue();
		
		// An up event anywhere ends the drag, but only an up inside the box below also saves the
		// position.
		if (event.getAction() == MotionEvent.ACTION_UP)
			this.mCanMove = false;
		
		// The comparisons are strict, so a touch exactly on an edge counts as outside.
		if(   x > this.mX && x < this.mX + this.mWidth 
		   && y > this.mY && y < this.mY + this.mHeight
		   )
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				this.mCanMove = false;
				storeLocationPref();
			}
			// Moves only after a down inside the box has set mCanMove; a move event that lands
			// outside the box leaves the position unchanged.
			if ((event.getAction() == MotionEvent.ACTION_MOVE) && this.mCanMove)
			{
				// Centres the box on the finger: a finger at (300, 200) with a 120 by 64 box gives
				// mX 240 and mY 168.
				this.mX = x - this.mWidth / 2;
				this.mY = y - this.mHeight / 2;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				this.mCanMove = true;
		}
	}
	
	//画图
	public void draw(Canvas c)
	{
		if (!mIsLive)
			return;
		
		//画时间
		mTimeString = Utils.getCurrentTime(this.mTimeFormat);
		Rect rect = new Rect();
		this.mPaint.setTextSize(mTextSize);
		this.mPaint.getTextBounds(mTimeString, 0, mTimeString.length(), rect);
		// drawText takes the baseline, so the time's top is put at mY, where the hit box in
		// onTouchEvent starts.
		c.drawText(mTimeString, mX, mY - rect.top, mPaint);
		
		//画日期
		mDateString = Utils.getCurrentTime(Utils.TimeFormat.EMonthDateWeek);
		this.mPaint.setTextSize(mTextSize/2);
		Rect dateRect = new Rect();
		this.mPaint.getTextBounds(mDateString, 0, mDateString.length(), dateRect);
		// Centres the date under the time, its top mTDGap below the time's bottom.
		c.drawText(mDateString, mX + (rect.width() - dateRect.width())/2, mY + rect.height() + mTDGap - dateRect.top, mPaint);
	}
	
	//从xml中读取时钟 本地化属性
	private void getSettingsFromPref()
	{
		// With no context nothing is read and the fields keep their Java defaults, so mIsLive
		// stays false and draw does nothing.
		if (this.mContext != null)
		{
			// Defaults when the keys are absent: shown, draggable, white, at (100, 100), size 50.
			SharedPreferences perf = this.mContext
					.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
			
			//是否展示时钟
			this.mIsLive = perf.getBoolean("timer_islive", true);
			//是否可拖动时钟
			this.mIsLock = perf.getBoolean("timer_islock", true);
			//文字颜色
			switch (perf.getInt("timer_text_color", 0))
			{
			// A stored index outside 0 to 4 leaves mTextColor at its previous value.
			case 0:
				mTextColor = Color.WHITE;
				break;
			case 1:
				mTextColor = Color.MAGENTA;
				break;
			case 2:
				mTextColor = Color.BLACK;
				break;
			case 3:
				mTextColor = Color.GRAY;
				break;
			case 4:
				mTextColor = Color.YELLOW;
				break;
			default:
				break;
			}
			
			//时钟位置
			this.mX = perf.getInt("timer_x", 100);
			this.mY = perf.getInt("timer_y", 100);
			
			//文字大小
			this.mTextSize = perf.getInt("timer_text_size", 50);
		}
	}
	//位置信息写xml
	private void storeLocationPref()
	{
		// Saves only the position; commit writes synchronously, and its boolean result is ignored.
		this.mContext.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
				.edit().putInt("timer_x", this.mX).putInt("timer_y", this.mY)
				.commit();
	}
}
