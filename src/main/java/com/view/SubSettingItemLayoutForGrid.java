/*
 * Shows the choices of one sub setting as a grid, with the stored selection highlighted through
 * RichGridViewAdapter. A tap moves the highlight, stores the tapped index as the sub value in
 * Cache.mainSettingData and saves the whole list. The grid's height is set to fit every row, so it
 * never needs to scroll inside its parent.
 */
package com.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.adapter.RichGridViewAdapter;
import com.data.Cache;
import com.data.SubSettingData;
import com.tools.GetOrSetSettingXml;

public class SubSettingItemLayoutForGrid extends LinearLayout {
	private Context mContext;
	private GridView mGridView;
	private RichGridViewAdapter mAdapter;
	private int mMainPosition;
	private int mSubPosition;
	
	public SubSettingItemLayoutForGrid(Context context, int mainPosition, int subPosition, SubSettingData subSettingData, int subItemHeight) {
		super(context);
		mContext = context;
		mMainPosition = mainPosition;
		mSubPosition = subPosition;
		
		// type, the selected value and the column count are read from the cached entry at
		// mainPosition/subPosition, while the choice list comes from the subSettingData argument.
		int type = Integer.valueOf(Cache.mainSettingData.get(mMainPosition).getSubSettingDatas().get(mSubPosition).getType());
		
		mAdapter = new RichGridViewAdapter(mContext, subSettingData.getSubValueList(),
				subItemHeight, Cache.mainSettingData.get(mMainPosition).getSubSettingDatas().get(mSubPosition).getSubValue(),
				type, subItemHeight + 10);
		mGridView = new GridView(context);
		int numColumns = Integer.valueOf(Cache.mainSettingData.get(mMainPosition).getSubSettingDatas().get(mSubPosition).getSubState());
		mGridView.setNumColumns(numColumns);
		mGridView.setFocusable(true);
		mGridView.setGravity(Gravity.CENTER);
		mGridView.setAdapter(mAdapter);
		// The row count is the choice count divided by the column count, rounded up: 7 choices in
		// 3 columns give 2 rows plus 1, so 3. A column count of 0 throws ArithmeticException here.
		int lineNum = subSettingData.getSubValueList().size()/numColumns;
		if (subSettingData.getSubValueList().size()%numColumns != 0) {
			lineNum++;
		}
		// Each row takes the cell height plus 10, and the extra 10 covers the 5-pixel top and
		// bottom padding. A cell height of 40 with 3 rows gives 50*3+10 = 160.
		mGridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
								  (subItemHeight + 10)*lineNum + 10));
		mGridView.setPadding(5, 5, 5, 5);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter's highlight is refreshed before the tapped position is stored, and
				// the settings file is rewritten on every tap.
				mAdapter.setCurIndex(position);
				mAdapter.notifyDataSetChanged();
				Cache.mainSettingData.get(mMainPosition).getSubSettingDatas().get(mSubPosition).setSubValue(position);
				GetOrSetSettingXml getOrSetSettingXml = new GetOrSetSettingXml(mContext);
				getOrSetSettingXml.updateData(Cache.mainSettingData);
			}

		});
		addView(mGridView);
		setGravity(Gravity.CENTER);
	}
}
