/*
 * Sorts a list of ApplicationInfo by name in the background, with ASCII names before others, then
 * reports the same list to a notifier. doInBackground collects the names into a parallel list.
 * sortApps swaps both lists together so each name stays with its app.
 */
package com.fentalix.tool;

import android.content.Context;
import android.os.AsyncTask;

import com.data.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class SortAllAppsInfoTask extends AsyncTask<List<ApplicationInfo>, Void, List<ApplicationInfo>> {
    
    private SortAppsOverNotifier mSortAppsOverNotifier;
    
    /**
     * The context is not kept.
     */
    public SortAllAppsInfoTask(Context context, SortAppsOverNotifier sortAppsOverNotifier){
        mSortAppsOverNotifier = sortAppsOverNotifier;
    }
    
    @Override
    protected List<ApplicationInfo> doInBackground(final List<ApplicationInfo>... params) {
        // A null list skips sorting and is passed on to onSortAppsOver as null.
        if (params[0] != null) {
            List<String> nameList = new ArrayList<String>();
            int count = params[0].size();
            for (int i = 0; i < count; i++) {
                nameList.add(params[0].get(i).getName());
            }
            sortApps(nameList, params[0]);
        }
        return params[0];
        
    }
    
    /**
     * An O(n²) exchange sort: for each position i, every later entry that compares smaller is
     * swapped in. The list is changed in place and the same object is returned. Names must be
     * non-empty, since compareAccordPY reads the first character.
     */
    public List<ApplicationInfo> sortApps(List<String> list, List<ApplicationInfo> targetList) {
        for (int i = 0; i < targetList.size() - 1; i++) {
            for (int j = i + 1; j < targetList.size(); j++) {
                // Example with names "b", "a": the compare gives a value above 0, so both lists
                // swap positions 0 and 1.
                if (StringUtils.compareAccordPY(list.get(i), list.get(j)) > 0) {
                    String strTemp = list.get(j);
                    list.set(j, list.get(i));
                    list.set(i, strTemp);
                    ApplicationInfo objectTemp = targetList.get(j);
                    targetList.set(j, targetList.get(i));
                    targetList.set(i, objectTemp);
                }
            }
        }
        return targetList;
    }
    
    protected void onPostExecute(List<ApplicationInfo> result) {
        super.onPostExecute(result);
        mSortAppsOverNotifier.onSortAppsOver(result);
    }
    
    public interface SortAppsOverNotifier {
        abstract void onSortAppsOver(List<ApplicationInfo> resultList);
    }
    
}
