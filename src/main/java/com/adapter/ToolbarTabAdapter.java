/*
 * Builds one tab per entry in Cache.mainSettingData. Each tab is a fixed-size cell that shows the
 * entry's title over a selected or unselected background loaded from assets. mCurIndex picks the
 * selected tab, and setCurIndex changes it. Every getView call builds a new view and decodes the
 * background asset again, so a change shows on views built after it.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.Cache;

import java.io.IOException;
import java.io.InputStream;

public class ToolbarTabAdapter extends BaseAdapter {

	private Context context;
	private int mWidth;
	private int mHeight;
	/**
	 * Starts at 0, so the first tab shows as selected until setCurIndex is called.
	 */
	private int mCurIndex = 0;

	public ToolbarTabAdapter(Context context, int gridWidth, int gridHeight) {
		this.context = context;
		mHeight = gridHeight;
		mWidth = gridWidth;
	}

	@Override
	public int getCount() {
		return Cache.mainSettingData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		TextView tv_item = new TextView(context);

		// The text ends up centered by the Gravity.CENTER set on the parent LinearLayout below.
		RelativeLayout.LayoutParams RelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tv_item.setLayoutParams(RelParams);
		// Title of the main setting at this position.
		tv_item.setText(Cache.mainSettingData.get(position).getTitle());
		
		if(mCurIndex == position){
			// selected
			Drawable selectedDrawble = getDrawableFromAssets("grid_selected.png");
			view.setBackgroundDrawable(selectedDrawble);
		}else{
			// unselected 
			Drawable unSelectedDrawble = getDrawableFromAssets("grid_unselected.png");
			view.setBackgroundDrawable(unSelectedDrawble);
		}
		view.addView(tv_item);
		
		// Every tab gets the width and height passed to the constructor.
		view.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
		view.setGravity(Gravity.CENTER);
		return view;
	}
	
	public void setCurIndex(int index) {
		this.mCurIndex = index;
	}

	/**
	 * Loads an image from the assets as a drawable.
	 * @param url asset file name
	 * @return the drawable, or null if the asset cannot be read
	 */
	public Drawable getDrawableFromAssets(String url){
		// The IOException is dropped without logging, so a missing asset leaves the tab with no
		// background image.
		BitmapDrawable bitmapDrawable = null;
		Bitmap bitmap;
		try (InputStream inputStream = context.getAssets().open(url)) {
			bitmap = BitmapFactory.decodeStream(inputStream);
			bitmapDrawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {
		}
		
		return bitmapDrawable;
		
	}
}
