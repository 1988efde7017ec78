/*
 * Draws the animated screensaver by stacking several engine controls on one canvas, and redraws
 * itself about every 40 ms. Touches are fanned out to the controls that react to them. As a
 * TouchInRectListener, the view turns a release followed by a press into a request to its owner to
 * clear the screensaver.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.engine.BackgroundControl;
import com.fentalix.screensaver.engine.BubbleControl;
import com.fentalix.screensaver.engine.FingerClickControl;
import com.fentalix.screensaver.engine.FingerSlipControl;
import com.fentalix.screensaver.engine.RotatePictureControl;
import com.fentalix.screensaver.engine.SlipSoundControl;
import com.fentalix.screensaver.engine.TimerControl;
import com.fentalix.screensaver.interfaces.TouchInRectListener;

public class ScreenSaverBackground extends View implements TouchInRectListener {

    /**
     * Receives the clear request from onTouchInRect. It is called without a null check, so the
     * constructor must be given a real listener.
     */
    public interface TargetRectTouchedListener {
        public void clearScreenSave();
    }

    private Context mContext;
    private Paint mPaint;

    private BackgroundControl mBackgroundControl;
    private BubbleControl mBubbleControl;
    private TimerControl mTimerControl;
    private SlipSoundControl mSlipSoundControl;
    private RotatePictureControl mRotatePictureControl;
    private FingerSlipControl mFingerSlipControl;
    private FingerClickControl mClickPictureControl;

    /**
     * Set by an ACTION_UP and cleared after a clear request, so each clear needs a fresh release
     * before the next press.
     */
    private boolean mCanClean;
    private TargetRectTouchedListener mTouchedListener;

    private final Handler mHandler = new Handler();
    /**
     * Posted from onDraw to invalidate the view again, which keeps the drawing loop running.
     */
    private final Runnable mDrawRun = new Runnable() {
        public void run() {
            postInvalidate();
        }
    };

    public ScreenSaverBackground(Context context, TargetRectTouchedListener listener) {
        super(context);

        mContext = context;

        mTouchedListener = listener;

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);

        mBackgroundControl = new BackgroundControl(mContext);
        mBubbleControl = new BubbleControl(mContext);
        mTimerControl = new TimerControl(mContext);
        mSlipSoundControl = new SlipSoundControl(mContext);
        // Only the rotate control receives a reference to this view, which implements
        // TouchInRectListener.
        mRotatePictureControl = new RotatePictureControl(mContext, this);
        mFingerSlipControl = new FingerSlipControl(mContext);
        mClickPictureControl = new FingerClickControl(mContext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Controls draw in this order, so later ones paint over earlier ones, from the background
        // first to the finger click effect last. All of them except the background and timer share
        // the white mPaint.
        if (canvas != null) {
            mBackgroundControl.draw(canvas);
            mTimerControl.draw(canvas);
            mBubbleControl.drawBubbles(canvas, mPaint);
            mRotatePictureControl.draw(canvas, mPaint);
            mFingerSlipControl.draw(canvas, mPaint);
            mClickPictureControl.draw(canvas, mPaint);
        }
        // Removing the pending run before posting keeps at most one redraw queued, even when
        // onDraw also runs from other invalidations. A 40 ms delay gives about 25 frames a second.
        mHandler.removeCallbacks(mDrawRun);
        mHandler.postDelayed(mDrawRun, 40);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch goes to five controls. The bubble and background controls get none, and the
        // sound control gets touches but is never drawn.
        mTimerControl.onTouchEvent(event);
        mRotatePictureControl.onTouchEvent(event);
        mFingerSlipControl.onTouchEvent(event);
        mClickPictureControl.onTouchEvent(event);
        mSlipSoundControl.onTouchEvent(event);

        // Returning true keeps move and up events coming after the down.
        return true;
    }

    @Override
    public void onTouchInRect(int id, int event) {
        if (event == MotionEvent.ACTION_UP) {
            mCanClean = true;
        }

        if (event == MotionEvent.ACTION_DOWN && mCanClean) {
            mTouchedListener.clearScreenSave();
            mCanClean = false;
        }
    }
}
