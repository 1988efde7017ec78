package com.fentalix.screensaver.service.ldw;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fentalix.screensaver.ldw.ScreenSaverActivity;

/**
 * While running, opens the saver each time the screen goes off, so it is there when the screen
 * comes back.
 */
public class ScreenSaverService extends Service {
	
	private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent saver = new Intent(context, ScreenSaverActivity.class);
			saver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(saver);
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
