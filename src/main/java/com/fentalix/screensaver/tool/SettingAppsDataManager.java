/*
 * Saves and restores the apps chosen for the shortcut slots in the private "user_pref"
 * preferences. Each app is stored as a package name and a class name, kept in two parallel strings
 * in which every entry ends with '&'. The instance methods wrap the static ones around the shared
 * mAppsInfo list, so loadSettingsAppsData must run before saveSettingAppsData or any read of that
 * list.
 */
package com.fentalix.screensaver.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.data.ApplicationInfo;
import com.fentalix.tool.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingAppsDataManager {
	/***
	 * apps information list
	 */
	public List<ApplicationInfo> mAppsInfo;
	private Context mContext;
	
	public SettingAppsDataManager(Context context){
		this.mContext = context;
	}
	
	public void saveSettingAppsData(){
		saveSettingAppsData(mContext, mAppsInfo);
	}
	public void loadSettingsAppsData(){
		mAppsInfo = loadSettingsAppsData(mContext);
	}
	
	/***
	 * save apps information.
	 * 
	 * @param context
	 *            上下文
	 * @param appsInfo
	 *            apps list
	 */
	public static void saveSettingAppsData(Context context,
			List<ApplicationInfo> appsInfo) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		String packageNames = "";
		String activityNames = "";
		// Every entry writes exactly one '&' into each string, including an entry without an
		// intent, so slot positions survive the round trip: apps A, none, B give "A&&B&".
		for (int i = 0; i < appsInfo.size(); i++) {
			if (appsInfo.get(i).getIntent() != null) {
				packageNames += appsInfo.get(i).getIntent().getPackageName()+"&";
				activityNames += appsInfo.get(i).getIntent().getClassName()+"&";
			} else {
				packageNames +="&";
				activityNames +="&";
			}
		}
		sharedata.putString("settins_apps_packagename", packageNames);
		sharedata.putString("settins_apps_activityname", activityNames);
		sharedata.commit();
	}

	/***
	 * load apps information.
	 * 
	 * @param context
	 *            上下文
	 * @return apps information list.
	 */
	public static List<ApplicationInfo> loadSettingsAppsData(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"user_pref",
				Context.MODE_PRIVATE);
		String packageNames = settings.getString(
				"settins_apps_packagename", "");
		String activityNames = settings.getString(
				"settins_apps_activityname", "");
		List<ApplicationInfo> appsInfo = new ArrayList<ApplicationInfo>();
		// Always builds exactly four entries, one per slot, whatever was stored; slots beyond the
		// stored data, or all slots when nothing is stored, come back as ApplicationInfo objects
		// with nothing set.
		for(int i=0; i<4; i++){
			// The two strings are searched separately and cut in step, which relies on both
			// holding the same number of '&'.
			int indexPackageNames = packageNames.indexOf("&");
			int indexClassNames = activityNames.indexOf("&");
			ApplicationInfo appInfo = new ApplicationInfo();
			if(indexPackageNames != -1){
				String packageName = StringUtils.get(packageNames, 0, indexPackageNames);
				String className = StringUtils.get(activityNames, 0, indexClassNames);
				appInfo.setIntent(new ComponentName(packageName, className));
				PackageManager pm = context.getPackageManager();
				android.content.pm.ApplicationInfo applicationInfo = null;
				// If the package cannot be found, for example for an app no longer installed, the
				// component is still set but the name and icon stay unset, and the slot is kept.
				try{
					applicationInfo = pm.getApplicationInfo(packageName, 0);
					appInfo.setName(applicationInfo.loadLabel(pm).toString());
					appInfo.setIcon(applicationInfo.loadIcon(pm));
				} catch (PackageManager.NameNotFoundException e){
					// 应用已不存在时不设置名称和图标
				}
				// Removes the segment and its '&' from both strings so the next pass reads the
				// next slot.
				packageNames = StringUtils.delete(packageNames, 0, indexPackageNames+1);
				activityNames = StringUtils.delete(activityNames, 0, indexClassNames+1);
			}
			appsInfo.add(appInfo);
		}
		return appsInfo;
	}
}
