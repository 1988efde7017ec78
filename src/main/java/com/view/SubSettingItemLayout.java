/*
 * Shows the sub settings of one cached main setting as a padded list over a background image
 * loaded from the assets folder. The list's own background is made fully transparent and its cache
 * colour hint is cleared, so the asset image shows through while scrolling. If the image cannot be
 * opened, the layout background stays transparent.
 */
package com.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.adapter.SubListViewAdapter;
import com.data.Cache;
import com.tools.Utility;

import java.io.IOException;
import java.io.InputStream;

public class SubSettingItemLayout extends LinearLayout{
	
	private Context mContext;
	private ListView listView;
	public SubSettingItemLayout(Context context, int position, int itemHeight, int padding,String bg) {
		super(context);
		mContext = context;
		listView = new ListView(context);
		SubListViewAdapter subListViewAdapter = new SubListViewAdapter(context,
				Cache.mainSettingData.get(position).getSubSettingDatas(),
				position, itemHeight);
		listView.setAdapter(subListViewAdapter);
		listView.setBackgroundColor(Color.BLACK);
		this.addView(listView);
		listView.setPadding(padding, padding, padding, padding);
		// The same padding that is set on the list is also passed to the height helper.
		Utility.setListViewHeight(listView, padding);
		listView.getBackground().setAlpha(0);
		listView.setCacheColorHint(0);
		this.setBackgroundColor(0);
		Drawable drawable = getDrawableFromAssets(bg);
		if (drawable != null) {
			this.setBackgroundDrawable(drawable);
		}
		this.setGravity(Gravity.CENTER_VERTICAL);
	}
	
	public Drawable getDrawableFromAssets(String fileName){
		Drawable drawable = null;
        Bitmap image = null;
        AssetManager assetManager = mContext.getAssets();
        // try-with-resources closes the asset stream. An IOException, such as a missing file,
        // leaves drawable null, and the constructor treats that as no background.
        try (InputStream is = assetManager.open(fileName)) {
            image = BitmapFactory.decodeStream(is);
            drawable = new BitmapDrawable(image);
        } catch (IOException e) {
        }
        return drawable;
	}

}
