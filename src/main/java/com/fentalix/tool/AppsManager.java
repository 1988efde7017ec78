package com.fentalix.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.data.ApplicationInfo;
import com.interfaces.InitAllAppsInfoCompleteNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every launcher app, sorts them in pinyin order off the UI thread, then tells the
 * notifier on the UI thread.
 */
public class AppsManager implements SortAllAppsInfoTask.SortAppsOverNotifier {
    
    public enum AppsInfoStatus {
        ELoading,
        ELoadComplete,
    }
    
    private Context mContext;
    private InitAllAppsInfoCompleteNotifier mNotifier;
    private List<ApplicationInfo> mAllAppsInfo;
    private AppsInfoStatus mAppsInfoStatus = AppsInfoStatus.ELoading;
    
    public AppsManager(Context context, InitAllAppsInfoCompleteNotifier notifier) {
        mContext = context;
        mNotifier = notifier;
    }
    
    @SuppressWarnings("unchecked")
    public void initAllAppsInfo() {
        mAppsInfoStatus = AppsInfoStatus.ELoading;
        PackageManager pm = mContext.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> appsInfo = new ArrayList<ApplicationInfo>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(mainIntent, 0)) {
            ApplicationInfo appInfo = new ApplicationInfo();
            appInfo.setName(resolveInfo.loadLabel(pm).toString());
            appInfo.setIcon(resolveInfo.loadIcon(pm));
            appInfo.setIntent(new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name));
            appsInfo.add(appInfo);
        }
        new SortAllAppsInfoTask(mContext, this).execute(appsInfo);
    }
    
    @Override
    public void onSortAppsOver(List<ApplicationInfo> resultList) {
        mAllAppsInfo = resultList;
        mAppsInfoStatus = AppsInfoStatus.ELoadComplete;
        if (mNotifier != null) {
            mNotifier.onInitAllAppsInfoComplete();
        }
    }
    
    public List<ApplicationInfo> getAllAppsInfo() {
        return mAllAppsInfo;
    }
    
    public AppsInfoStatus getAppsInfoStatus() {
        return mAppsInfoStatus;
    }
    
    public static void startApp(Context context, ComponentName component) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
