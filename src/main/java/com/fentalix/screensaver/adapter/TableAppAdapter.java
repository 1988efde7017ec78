/*
 * Feeds a list of ApplicationInfo entries to an AdapterView as cells that each show an app icon
 * and a shortened name in black. getView reuses recycled cells through a ViewHolder kept as the
 * view's tag. It then gives every cell a height of one third of the screen width.
 */
package com.fentalix.screensaver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.ApplicationInfo;
import com.fentalix.screensaver.ldw.R;
import com.fentalix.tool.StringUtils;
import com.fentalix.tool.Utils;

import java.util.List;

public class TableAppAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ApplicationInfo> mPakeageinfo;
	private Context mContext;
	
	/**
	 * Stores the given list as is; getCount, getItem and getView all read it directly, so changes
	 * to it show up on the next refresh.
	 */
	public TableAppAdapter(Context context, List<ApplicationInfo> packageinfo ) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);		
		mPakeageinfo = packageinfo;
	}

	public final int getCount() {
		return mPakeageinfo.size();
	}

	public final Object getItem(int position) {
		return mPakeageinfo.get(position);
	}

	/**
	 * The id is the position itself, so ids follow the list order rather than the app.
	 */
	public final long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		ImageView icon;		
		TextView appsname;		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled cell, so one is inflated and its two child
		// views are cached in a ViewHolder tag; otherwise the tag from that earlier inflation is
		// reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.table_app_item, null);		
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);		
			holder.appsname = (TextView) convertView.findViewById(R.id.appsname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApplicationInfo pinfo = mPakeageinfo.get(position);
		holder.icon.setImageDrawable(pinfo.getIcon());	
		holder.icon.getLayoutParams();	
		String name = pinfo.getName();
		// Only names longer than nine characters are passed to StringUtils.delete, with start 9
		// and count length minus 9, and then get "..." appended; for example, a 12-character name
		// passes 9 and 3.
		if(name.length()>9){
			name = StringUtils.delete(name, 9, name.length()-9)+"...";
		}
		holder.appsname.setText(name);
		holder.appsname.setTextColor(Color.BLACK);
		
		// Height is a third of the screen width, for example 1080 / 3 = 360 pixels, and the width
		// fills the parent.
		int r = Utils.getScreenWidth(mContext)/3;
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, r);
		convertView.setLayoutParams(param);

		return convertView;
	}
}
