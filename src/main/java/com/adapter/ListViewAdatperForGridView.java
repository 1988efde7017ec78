/*
 * Lists one row per entry in Cache.gridViewOneLineData, each row a GridViewOneLineLayout built
 * with its own index. The count follows the cache list's size at each call.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.Cache;
import com.view.GridViewOneLineLayout;

public class ListViewAdatperForGridView extends BaseAdapter {

	private Context mContext;

	public ListViewAdatperForGridView(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return Cache.gridViewOneLineData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the cached row data object for this position, not a view.
		return Cache.gridViewOneLineData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		GridViewOneLineLayout gridViewOneLine;
		// A recycled row is kept only when it was built for this postion.
		if(convertView == null || !Integer.valueOf(postion).equals(convertView.getTag())){
			// The row layout receives the position so it can read its own entry from the cache.
			gridViewOneLine = new GridViewOneLineLayout(mContext, postion);
			gridViewOneLine.setTag(postion);
		}else{
			gridViewOneLine = (GridViewOneLineLayout)convertView;
		}
		
		
		return gridViewOneLine;
	}

}
