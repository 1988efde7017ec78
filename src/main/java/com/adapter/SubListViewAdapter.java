/*
 * Turns a list of SubSettingData into rows and picks a row layout by each item's type: 1 seek bar,
 * 2 checkbox, 3 coordinate row, and 4 or 5 grid row. Each row gets the main setting index, its own
 * position, its data and the shared row height. A fresh view is built on every call, and
 * convertView is not reused.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.SubSettingData;
import com.view.SubSettingItemLayoutForCheckBox;
import com.view.SubSettingItemLayoutForCoord;
import com.view.SubSettingItemLayoutForGrid;
import com.view.SubSettingItemLayoutForSeekBar;

import java.util.List;

public class SubListViewAdapter extends BaseAdapter {

	private List<SubSettingData> mList;

	/**
	 * Index of the parent main setting, passed unchanged to every row layout.
	 */
	private int mMainPosition;

	private Context mContext;

	private int mSubItemHeight;

	public SubListViewAdapter(Context context, List<SubSettingData> list,
			int mainPostion, int subItemHeight) {
		mContext = context;
		mList = list;
		mMainPosition = mainPostion;
		mSubItemHeight = subItemHeight;
	}
	
	public SubListViewAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A null entry yields a null view, and so does a type outside 1 to 5 through the default
		// branch.
		if(mList.get(position) == null){
			
		}else{
			switch (mList.get(position).getType()) {
				case 1:
					view = new SubSettingItemLayoutForSeekBar(mContext, mMainPosition, position, 
							mList.get(position), mSubItemHeight);
					break;
				case 2:
					view = new SubSettingItemLayoutForCheckBox(mContext, mMainPosition, position, 
							mList.get(position), mSubItemHeight);
					break;
				case 3:
					view = new SubSettingItemLayoutForCoord(mContext, mMainPosition, position, 
							mList.get(position), mSubItemHeight);
					break;
				// Image and color grids share one layout class, which receives the item and with
				// it the type.
				case 4:
				case 5:
					view = new SubSettingItemLayoutForGrid(mContext, mMainPosition, position, 
							mList.get(position), mSubItemHeight);
					break;
				default:
					break;
			}
		}
		return view;
	}

}
