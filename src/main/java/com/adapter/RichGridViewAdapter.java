/*
 * Builds grid cells from a list of strings, where the type chosen at construction decides what
 * each string means: type 4 loads a PNG asset named by the string, and type 5 parses it as an
 * integer color. Every call builds a new cell and ignores convertView. The cell at the current
 * index gets the selected background, and setCurIndex moves that mark.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.tool.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RichGridViewAdapter extends BaseAdapter {

	private List<String> mDatas;
	private int mSideLength;
	private Context context;
	private int mIndex;
	private int mType;
	private int mHeight;

	public RichGridViewAdapter(Context context, List<String> Datas,
			int sideLength, int curIndex, int type, int height) {
		this.context = context;
		mDatas = Datas;
		mSideLength = sideLength;
		mIndex = curIndex;
		mType = type;
		mHeight = height;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string at that position.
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
		view.setGravity(Gravity.CENTER);

		// Types other than 4 and 5 leave the cell with only its padded frame.
		if (mType == 4) {
			// image loaded from assets
			ImageView img_item = new ImageView(context);
			img_item.setLayoutParams(new ViewGroup.LayoutParams(mSideLength, mSideLength));

			try (InputStream inputStream = context.getResources().getAssets()
					.open(mDatas.get(position) + ".png")) {
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				img_item.setImageDrawable(drawable);
			} catch (IOException e) {
				e.printStackTrace();
			}
			view.addView(img_item);
		} else if (mType == 5) {
			// color block
			LinearLayout view2 = new LinearLayout(context);
			view2.setLayoutParams(new ViewGroup.LayoutParams(mSideLength, mSideLength));
			// Integer.valueOf throws NumberFormatException for text that is not a decimal integer.
			// The parsed int is used directly as an ARGB color, so "-16777216" gives opaque black.
			int color = Integer.valueOf(mDatas.get(position));
			view2.setBackgroundColor(color);
			view2.setGravity(Gravity.CENTER);
			view.addView(view2);
		}
		
		if (mIndex == position) {
			Drawable selectedDrawble = BitmapUtils
					.changeAssetsToDrawable(context, "grid_selected.png");
			view.setBackgroundDrawable(selectedDrawble);
		}
		// The 5-pixel padding leaves a border where the selected background shows around the
		// content.
		view.setPadding(5, 5, 5, 5);
		// Cells fill the column width and take the fixed height given at construction.
		view.setLayoutParams(new AbsListView.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeight));

		return view;
	}

	/**
	 * Only stores the index; the mark moves on views built after this call, such as after the grid
	 * is refreshed.
	 */
	public void setCurIndex(int index) {
		this.mIndex = index;
	}
}
