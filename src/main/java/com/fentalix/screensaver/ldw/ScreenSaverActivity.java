/*
 * Full-screen screen-saver activity that stacks a ScreenSaverBackground view under a SaverAppTable
 * docked to the bottom of main_layout. The background view reports back through the
 * TargetRectTouchedListener callback clearScreenSave, which ends the activity with a zoom
 * transition. onStop also finishes it, so once the activity stops being visible it is not kept in
 * the back stack. A fixed set of hardware keys is swallowed while the saver is showing.
 */
package com.fentalix.screensaver.ldw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.SaverAppTable;
import com.fentalix.screensaver.view.ScreenSaverBackground;

/*
 * screen save activity
 */
public class ScreenSaverActivity extends Activity implements ScreenSaverBackground.TargetRectTouchedListener{
	private Context mContext;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//hide title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//hide status bar
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.saver_view); 
		
		mContext = this;
		
		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.main_layout);
		// Passing this as the listener is what lets a touch on the background reach
		// clearScreenSave; it is added first so the table drawn later sits on top.
		ScreenSaverBackground mScreenSaverBackground = new ScreenSaverBackground(mContext,this);
		mainLayout.addView(mScreenSaverBackground);
		
		SaverAppTable mSaverAppTable = new SaverAppTable(mContext);
		// Full parent width and only its own height, so with ALIGN_PARENT_BOTTOM the table forms a
		// strip along the bottom edge.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mSaverAppTable.setLayoutParams(layoutParams);
		mainLayout.addView(mSaverAppTable);
	}
	@Override
	protected void onStop() {
		super.onStop();
		this.finish();
	}
	@Override
	public void clearScreenSave() {
		ScreenSaverActivity.this.finish();
		// Called right after finish so the exit uses the zoom animations instead of the default
		// transition.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Returning true consumes these keys so they do nothing here; every other key falls
		// through to the default handling.
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_SYM:
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
