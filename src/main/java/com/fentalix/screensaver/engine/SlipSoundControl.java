/*
 * Plays a sound from assets when a touch ends in a mostly horizontal swipe longer than a sixth of
 * the screen width. onTouchEvent records the press point on ACTION_DOWN and tests the lift point
 * on ACTION_UP, then calls playVideo, which reuses one MediaPlayer. updateConfig rereads the on
 * switch and the asset name.
 */
package com.fentalix.screensaver.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.fentalix.screensaver.data.Consts;

public class SlipSoundControl {	
	// context类
	private Context mContext;
	
	// 多媒体类
	private MediaPlayer mMediaPlayer = null;
	
	// 按下时的坐标
	private int mTouchX = -1;
	private int mTouchY = -1;
	
	// 屏幕参数
	private int mScreenWidth;
	
	// 保存数据参数
	private boolean mIsLive;
	private String mFileName;
		
	public SlipSoundControl(Context context) {	
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setVolume(0.5f, 0.5f);
		
		mContext = context;
		// 保存屏幕参数
		Display mDisplay = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Only the width is kept, read once here, for the swipe length threshold.
		mScreenWidth = mDisplay.getWidth();
	
		updateConfig();
	}
	
	public void updateConfig() {
		getSettingsFromPref();
	}
	
	/**
	 * Shares one MediaPlayer for every swipe, reset before each new data source; setup errors are
	 * only logged, and start() runs only once prepare has succeeded.
	 */
	public void playVideo() {
		if ( !mIsLive ) {
			return;
		}
		
		try {
    		AssetFileDescriptor fd = mContext.getAssets().openFd(mFileName);
    		// reset puts the player back in its idle state, so a new data source can be set
    		// whatever state the previous swipe left it in.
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
	
	public void onTouchEvent(MotionEvent event) {
		if ( !mIsLive ) {
			return;
		}
		
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			// 屏幕被按下
			// 保存当前触摸的位置
			mTouchX = Float.valueOf(event.getX()).intValue();
			mTouchY = Float.valueOf(event.getY()).intValue();
		}
		
		if (MotionEvent.ACTION_UP == event.getAction()) {
			// The swipe must cover more than a sixth of the width, for example more than 180
			// pixels on a 1080-pixel screen. Then dx/dy must be above 1. A lift with no vertical
			// change divides by zero in float and gives Infinity, which passes.
			if (Math.abs(mTouchX - event.getX()) > mScreenWidth/6) {
				if ((Math.abs(mTouchX - event.getX())/Math.abs(mTouchY - event.getY())) > 1.0f) {
					playVideo();
				}
			}
		}
	}
	
	private void getSettingsFromPref() {
		if ( null != mContext ) {
			SharedPreferences mPrefs = mContext.getSharedPreferences(Consts.user_pref, 
					Context.MODE_PRIVATE);
			mIsLive = mPrefs.getBoolean(Consts.slip_sound_islive, true);
			// Defaults: on, with asset snow.mp3.
			mFileName = mPrefs.getString(Consts.slip_sound_file_name, "snow.mp3");
		}
	}
}
