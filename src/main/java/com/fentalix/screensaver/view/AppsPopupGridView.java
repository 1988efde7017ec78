/*
 * Shows all apps in a four-column grid inside a full-screen popup and passes the tapped position
 * to the OnItemClickedListener given at construction. The position indexes the same list handed to
 * TableAppAdapter, so the listener can look the app up in that list.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.data.ApplicationInfo;
import com.fentalix.screensaver.adapter.TableAppAdapter;
import com.fentalix.screensaver.interfaces.ItemOnClickedListener;
import com.fentalix.screensaver.interfaces.OnItemClickedListener;

import java.util.List;

/***
 * 手机应用列表
 * 
 */
public class AppsPopupGridView extends PopupWindow implements ItemOnClickedListener{
	private Context mContext;
	/**
	 * 数据展示列表
	 */
	private GridView mGridView;
	/**
	 * 列表数据适配器
	 */
	private TableAppAdapter mAdapter;
	
	private OnItemClickedListener mItemClickedListener;
	
	public AppsPopupGridView(final Context context, List<ApplicationInfo> data, OnItemClickedListener itemClickedListener) {
		super(context);
		this.mContext = context;
		this.mItemClickedListener = itemClickedListener;
		mGridView = new GridView(mContext);
		mAdapter = new TableAppAdapter(mContext, data);
		mGridView.setAdapter(mAdapter);
		mGridView.setNumColumns(4);
		mGridView.setBackgroundColor(Color.TRANSPARENT);
		mGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With a null listener taps are ignored and the popup stays open; closing it after
				// a pick is left to the listener.
				if(mItemClickedListener != null){
					mItemClickedListener.onClicked(position);
				}
			}
		});
		
		// A black fill with alpha 0x33, so the screen behind stays visible around the grid.
		setBackgroundDrawable(new ColorDrawable(0x33000000));
		setContentView(mGridView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// Focusable, so the popup takes key input, such as the back key, while shown.
		setFocusable(true);
	}
}
