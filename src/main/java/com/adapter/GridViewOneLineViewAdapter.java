/*
 * Supplies the cells of one grid row from the shared Cache.gridViewOneLineData list, with the row
 * picked by the index given at construction. Each call reads that row's item list for counts and
 * items, and its item size and text size for each cell. The row must be in the cache before the
 * adapter is asked for anything.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.data.Cache;
import com.data.ImageAndTextData;
import com.view.ImageAndTextLayout;

public class GridViewOneLineViewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Index into Cache.gridViewOneLineData naming which row this adapter shows; it is fixed for
	 * the adapter's lifetime.
	 */
	private int fPostion;

	public GridViewOneLineViewAdapter(Context context, int postion) {
		mContext = context;
		fPostion = postion;
	}

	@Override
	public int getCount() {
		return Cache.gridViewOneLineData.get(fPostion).getList().size();
	}

	@Override
	public Object getItem(int position) {
		return Cache.gridViewOneLineData.get(fPostion).getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageAndTextLayout grid;
		// A recycled view is kept only when it was built for this position, since it keeps the
		// image and text it was built with.
		if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {

			// Each cell is built from its item's image id and text plus the row-wide width, height
			// and text size.
			grid = new ImageAndTextLayout(mContext,
					Cache.gridViewOneLineData.get(fPostion).getList().get(position)
							.getImageId(),0,0,
					Cache.gridViewOneLineData.get(fPostion).getList().get(position)
							.getText(),0,
					Cache.gridViewOneLineData.get(fPostion).getItemWidth(),
					Cache.gridViewOneLineData.get(fPostion).getItemHeight(),
					Cache.gridViewOneLineData.get(fPostion).getTextSize());
			// Tagging with the position lets the recycling check above match this view when it
			// comes back as convertView.
			grid.setTag(position);

		} else {
			grid = (ImageAndTextLayout)convertView;
		}

		// Layout params are set on both new and reused cells, so each one takes the row's item
		// size inside the AbsListView parent.
		grid.setLayoutParams(new AbsListView.LayoutParams(Cache.gridViewOneLineData.get(fPostion).getItemWidth(),
				Cache.gridViewOneLineData.get(fPostion).getItemHeight()));

		return grid;
	}

}
