/*
 * Shows a click picture centred on a touch-down and plays a sound from assets, but only for a
 * random share of presses set by the click_rate preference. onTouchEvent picks the spot and calls
 * playVideo. draw paints the picture at the last chosen spot. updateConfig rereads the settings
 * and bitmap and rebuilds the rectangles. A position of -1 marks that no press has been chosen
 * yet, so draw shows nothing until then.
 */
package com.fentalix.screensaver.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.MotionEvent;

import com.fentalix.screensaver.data.Consts;
import com.fentalix.screensaver.ldw.R;

import java.util.Random;

public class FingerClickControl {
	// 轴心坐标
	private int mX = -1;
	private int mY = -1;
	
	// 控制宽、高
	private int mPicWidth;
	private int mPicHeight;
	
	// context类
	private Context mContext;
	
	// 随机数
	private Random mRandom;
	
	// 多媒体类
	private MediaPlayer mMediaPlayer = null;
	
	// 图片
	private Bitmap mBitmap;
	
	// Rect, dst用于指定图片在画布上的绘制位置，src用于裁取图片的一部分
	private Rect mSrcRect;
	private Rect mDstRect;
	
	// 保存数据参数
	private int mRate;
	private String mFileName;
	private boolean mPictureIsLive;
	private boolean mSoundIsLive;
	
	/**
	 * One MediaPlayer lives as long as this object and is reused by playVideo on the music stream
	 * at half volume.
	 */
	public FingerClickControl(Context context) {
		mContext = context;
		mRandom = new Random();
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setVolume(0.5f, 0.5f);

		updateConfig();
	}
	
	public void updateConfig() {
		getSettingsFromPref();
		getPictures();
		
		// 每次由于各种原因，图片的尺寸都可能发生变化，必须实时更新
		if ( null != mBitmap ) {
			mPicWidth = mBitmap.getWidth();
			mPicHeight = mBitmap.getHeight();
		}
		int dstr = mX + mPicWidth;
		int dstb = mY + mPicHeight;
		mDstRect = new Rect(mX, mY, dstr, dstb);
		mSrcRect = new Rect(0, 0, mPicWidth, mPicHeight);
	}
	
	public void onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN counts. A rate of 0 turns the effect off and also keeps 0 away from
		// nextInt, which rejects it. A rate n fires when nextInt(n) is 0, so the default 100 fires
		// about once in a hundred presses.
		if ( MotionEvent.ACTION_DOWN == event.getAction() ) {
			// 屏幕被按下
			if ( 0 != mRate && 0 == mRandom.nextInt(mRate) ) {
				// 保存当前触摸的位置
				int curX = Float.valueOf(event.getX()).intValue();
				int curY = Float.valueOf(event.getY()).intValue();
				// Centres the picture on the touch; for example, a 64-pixel image touched at (200,
				// 300) gets its corner at (168, 268).
				mX = curX - mPicWidth / 2;
				mY = curY - mPicHeight / 2;
				int dstr = mX + mPicWidth;
				int dstb = mY + mPicHeight;
				mDstRect = new Rect(mX, mY, dstr, dstb);
				mSrcRect = new Rect(0, 0, mPicWidth, mPicHeight);
				
				// 播放音乐
				playVideo();
			}
		}
	}
	
	public void draw(Canvas canvas, Paint paint) {
		// Nothing is drawn while the picture preference is off or before the first chosen press.
		if ( mPictureIsLive && mX != -1 ) {
			canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, paint);
		}
	}
	
	/**
	 * Reuses a single MediaPlayer, reset before its data source is set on every call; errors are
	 * only logged, and start() runs only once prepare has succeeded.
	 */
	public void playVideo() {
		if ( !mSoundIsLive ) {
			return;
		}
		
		try {
    		AssetFileDescriptor fd = mContext.getAssets().openFd(mFileName);
    		// reset puts the player back in its idle state, so a new data source can be set even
    		// while the previous sound is still playing or has finished.
    		mMediaPlayer.reset();
			mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), 
					fd.getLength());
			fd.close();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
		try
    	{
			// 必须至少执行一次，否则无法获取音频长度
    		mMediaPlayer.prepare();
    		mMediaPlayer.start();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
			}
    	});
	}
	
	private void getSettingsFromPref() {
		if ( null != mContext ) {
			SharedPreferences mPrefs = mContext.getSharedPreferences(Consts.user_pref, 
					Context.MODE_PRIVATE);
			mPictureIsLive = mPrefs.getBoolean(Consts.click_picture_islive, true);
			// Defaults apply when a key is absent: picture and sound on, rate 100, sound asset
			// glass.wav.
			mRate = mPrefs.getInt(Consts.click_rate, 100);
			mSoundIsLive = mPrefs.getBoolean(Consts.click_sound_islive, true);
			mFileName = mPrefs.getString(Consts.click_sound_file_name, "glass.wav");
		}
	}
		
	private void getPictures() {
		if ( null != mContext ) {
			Drawable drawable = mContext.getResources().
				getDrawable(R.drawable.click);
			// The cast requires the click resource to be a bitmap drawable.
			final BitmapDrawable bd  = (BitmapDrawable) drawable;
			mBitmap = bd.getBitmap();
		}
	}
}
