package com.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.adapter.ToolbarTabAdapter;
import com.data.Cache;
import com.fentalix.tool.BitmapUtils;
import com.interfaces.ToolbarTabOnClickedListener;

/**
 * The toolbar's tab strip: one tab per main setting across the given width; a tap marks its tab
 * and tells the listener which one.
 */
public class ToolbarTabLayout extends LinearLayout {
	private ToolbarTabOnClickedListener mListener;
	private ToolbarTabAdapter mAdapter;
	private int mId;

	public ToolbarTabLayout(Context context, ToolbarTabOnClickedListener listener, int id,
			int width, int tabHeight, int padding, String bg) {
		super(context);
		mListener = listener;
		mId = id;
		int count = Cache.mainSettingData.size();
		int tabWidth = (width - 2 * padding) / count;
		mAdapter = new ToolbarTabAdapter(context, tabWidth, tabHeight);
		GridView gridView = new GridView(context);
		gridView.setNumColumns(count);
		gridView.setColumnWidth(tabWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				mAdapter.setCurIndex(position);
				mAdapter.notifyDataSetChanged();
				mListener.onToolbarTabOnClicked(mId, position);
			}
		});
		addView(gridView, new LinearLayout.LayoutParams(width - 2 * padding, tabHeight));
		setPadding(padding, padding, padding, padding);
		setBackgroundDrawable(BitmapUtils.changeAssetsToDrawable(context, bg));
	}
}
