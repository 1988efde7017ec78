/*
 * Starts and stops ScreenSaverService, showing a long toast after each request, and reports
 * whether the service is running. The toast appears as soon as the request is made, not after the
 * service has actually started or stopped.
 */
package com.fentalix.screensaver.tool;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fentalix.screensaver.ldw.R;
import com.fentalix.screensaver.service.ldw.ScreenSaverService;
import com.fentalix.tool.Utils;

public class ScreenSaverStatusManager {
	
	/***
	 * 启动屏保服务
	 * 
	 * @param context
	 */
	public static void startScreenSaver(Context context) {
		Intent mService = new Intent(context, ScreenSaverService.class);
		mService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(mService);
		Toast.makeText(context, R.string.use_screensaver_success_note,
				Toast.LENGTH_LONG).show();
	}

	/***
	 * 关闭屏保服务
	 * 
	 * @param context
	 */
	public static void stopScreenSaver(Context context) {
		Intent mService = new Intent(context, ScreenSaverService.class);
		mService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.stopService(mService);
		Toast.makeText(context, R.string.close_screensaver_success_note,
				Toast.LENGTH_LONG).show();
	}
	
	/***
	 * 获取屏保服务是否正在运行
	 * 
	 * @param context
	 */
	public static boolean getScreenSaverStatus(Context context) {
		// The check matches the service by its fully qualified class name given as a string, so
		// that string must change if ScreenSaverService is moved or renamed.
		return Utils.isServiceRunning(context, "com.fentalix.screensaver.service.ldw.ScreenSaverService");
	}
}
