/*
 * Splash screen that fades welcome_image from 10% to full opacity over 3000 ms while a background
 * thread waits mSplashTime ms, then opens LaunchActivity and finishes itself. Before that it
 * builds a WapsAdEngine with only a context and initialises its params. Both durations are 3000,
 * so the switch comes as the fade ends.
 */
package com.fentalix.screensaver.ldw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.wapsad.WapsAdEngine;

public class WelcomeActivity extends Activity {    
	private Animation tAnimation = null;
	private ImageView img = null;
	protected int mSplashTime = 3000;
	private WapsAdEngine mWapsAdEngine;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_view);
		mContext = this;
		// The engine's params are initialised here; LaunchActivity records the launch count.
		mWapsAdEngine = new WapsAdEngine(mContext, null, null); 
		mWapsAdEngine.initWapsAdParamsEngine();
		
		tAnimation = new AlphaAnimation(0.1f, 1.0f) ;
		tAnimation.setDuration(3000);

		img = (ImageView)findViewById(R.id.welcome_image);
		Thread splashTread = new Thread() {   
			int wait = 0;

			@Override
			public void run() {   
				try {   
					// Waits in 100 ms steps, so 3000 gives 30 sleeps; a value that is not a
					// multiple of 100 rounds up to the next step.
					while (wait < mSplashTime) {	
						sleep(100);   
						wait += 100;   
					} 	
				} catch (InterruptedException e) {   
					// interrupted: go straight on to the launch screen
				} finally {  
					// Being in finally, the hand-off to LaunchActivity runs both when the wait
					// completes and when it is interrupted; it runs on the splash thread, not the
					// UI thread.
					Intent intent = new Intent();
					intent.setClass(WelcomeActivity.this, LaunchActivity.class);
					startActivity(intent);
					WelcomeActivity.this.finish();
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}   
			}   
		};   
		img.startAnimation(tAnimation);
		splashTread.start();   
	}

}
