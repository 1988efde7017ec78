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
		// The launch count is recorded on every splash, after the engine's params are initialised.
		mWapsAdEngine = new WapsAdEngine(mContext, null, null); 
		mWapsAdEngine.initWapsAdParamsEngine();
		mWapsAdEngine.addLaunchTimes();
		
		tAnimation = new AlphaAnimation(0.1f, 1.0f) ;
		tAnimation.setDuration(3000);

		img = (ImageView)findViewById(R.id.welcome_image);
		// The wait runs off the UI thread so the splash stays drawn; 30 sleeps of 100 ms give the
		// 3000 ms of mSplashTime.
		Thread splashTread = new Thread() {   
			int wait = 0;

			@Override
			public void run() {   
				try {   
					img.startAnimation(tAnimation);
					while (wait < mSplashTime) {	
						sleep(100);   
						wait += 100;   
					} 	
				} catch (InterruptedException e) {   
					// interrupted: go straight on to the launch screen
				} finally {  
					// Runs in finally, so an interrupted wait still opens the launch screen and
					// closes the splash.
					Intent intent = new Intent();
					intent.setClass(WelcomeActivity.this, LaunchActivity.class);
					startActivity(intent);
					WelcomeActivity.this.finish();
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}   
			}   
		};   
		splashTread.start();   
	}

}
