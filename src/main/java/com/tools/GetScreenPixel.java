package com.tools;

import android.content.Context;

import com.data.Cache;
import com.fentalix.tool.Utils;

/**
 * Stores the screen's width and height into Cache for the coordinate rows.
 */
public class GetScreenPixel {
	private Context mContext;

	public GetScreenPixel(Context context) {
		mContext = context;
	}

	public void getScreenWidthHeight(){
		Cache.adatperModuleScreenWidth = Utils.getScreenWidth(mContext);
		Cache.adatperModuleScreenHeight = Utils.getScreenHeight(mContext);
	}
}
