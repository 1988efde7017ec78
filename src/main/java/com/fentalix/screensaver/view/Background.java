/*
 * Draws the screensaver scene and keeps redrawing it in a loop: a bitmap stretched over the view,
 * then bubbles, a rotating picture and a timer from their control objects, each drawn over the
 * previous one. Touches go to the timer and rotating picture controls, and updateConfigs has all
 * three controls reload their settings.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.engine.BubbleControl;
import com.fentalix.screensaver.engine.RotatePictureControl;
import com.fentalix.screensaver.engine.TimerControl;
import com.fentalix.screensaver.ldw.R;

public class Background extends View {
	private final Handler mHandler = new Handler();
	private Context mContext;
	private Bitmap mBackground;
	/***
	 * The paint.
	 */
	private Paint mPaint;
	
	
	private BubbleControl mBubbleCtrl;
	private RotatePictureControl mRotatePictureControl;
	private TimerControl mTimerControl;

	public Background(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public void init() {
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.FILL);
		// get background bitmap
		Drawable drawable = mContext.getResources().getDrawable(
				R.drawable.background);
		BitmapDrawable bd = (BitmapDrawable) drawable;
		// The background resource must be a BitmapDrawable for this cast to succeed.
		mBackground = bd.getBitmap();
		
		//init bubbles
		mBubbleCtrl = new BubbleControl(mContext);
		mBubbleCtrl.initBubbles();
		//init settings
		mRotatePictureControl = new RotatePictureControl(mContext, null);
		mTimerControl = new TimerControl(mContext);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas != null) {
			// The black fill is drawn first and the layers follow back to front, so moving a draw
			// call changes what sits on top.
			canvas.drawColor(Color.BLACK);
			// draw background bitmap stretched over the whole view
			canvas.drawBitmap(
					mBackground,
					new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight()),
					new Rect(0, 0, getWidth(), getHeight()),
					mPaint);
			// draw bubble
			mBubbleCtrl.drawBubbles(canvas, mPaint);
			mRotatePictureControl.draw(canvas, mPaint);
			mTimerControl.draw(canvas);
		}
		// Each frame schedules the next redraw 40 ms later, about 25 frames a second; removing any
		// pending run first keeps invalidations from elsewhere from starting a second loop. The
		// post sits outside the canvas check, so the loop goes on even when canvas is null.
		mHandler.removeCallbacks(mDrawRun);
		mHandler.postDelayed(mDrawRun, 40L);
	}

	/***
	 * 绘图循环刷新
	 */
	private final Runnable mDrawRun = new Runnable() {
		@Override
		public void run() {
			// postInvalidate can be called from any thread, and it leads to onDraw, which
			// schedules the next run.
			postInvalidate();
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTimerControl.onTouchEvent(event);
		mRotatePictureControl.onTouchEvent(event);
		// Every touch is consumed, so views underneath never receive it.
		return true;
	}
	
	public void updateConfigs(){
		mTimerControl.updateConfig();
		mRotatePictureControl.updateConfig();
		mBubbleCtrl.updateConfig();
	}
}
