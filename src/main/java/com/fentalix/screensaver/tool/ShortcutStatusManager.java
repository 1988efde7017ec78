/*
 * Stores and reads the on or off state of the shortcut as a boolean under "shortcut_isive" in the
 * private "user_pref" preferences. openShortcut and closeShortcut write the value with commit and
 * then show a long toast; getShortcutStatus only reads it.
 */
package com.fentalix.screensaver.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fentalix.screensaver.ldw.R;

public class ShortcutStatusManager {
	/**
	 * 开启快捷方式
	 * 
	 * @param context
	 */
	public static void openShortcut(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putBoolean("shortcut_isive", true);
		sharedata.commit();
		Toast.makeText(context, context.getString(R.string.open_shortcut_success),
				Toast.LENGTH_LONG).show();
	}

	/***
	 * 关闭快捷方式
	 * 
	 * @param context
	 */
	public static void closeShortcut(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putBoolean("shortcut_isive", false);
		sharedata.commit();
		Toast.makeText(context, context.getString(R.string.close_shortcut_success),
				Toast.LENGTH_LONG).show();
	}

	/***
	 * 获取快捷方式按钮状态 ，true为开启，false为关闭
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getShortcutStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_pref",
				Context.MODE_PRIVATE);
		// A value that was never written reads as false, so the shortcut counts as off until
		// openShortcut has run once.
		return sp.getBoolean("shortcut_isive", false);
	}
}
