/*
 * Builds a single row of grid cells that scrolls sideways, taken from the cached entry at the
 * given position. The column width, spacing and item list all come from Cache.gridViewOneLineData,
 * and the adapter gets the same position so it can fill the cells. The grid sits in a LinearLayout
 * inside this scroll view, so a row wider than the screen scrolls sideways.
 */
package com.view;

import android.content.Context;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.adapter.GridViewOneLineViewAdapter;
import com.data.Cache;
import com.data.ImageAndTextData;

import java.util.List;

public class GridViewOneLineLayout extends HorizontalScrollView {

	public GridViewOneLineLayout(Context context, int fPostion) {
		super(context);
		int columnWidth = Cache.gridViewOneLineData.get(fPostion)
				.getColumnWidth();
		int spacing = Cache.gridViewOneLineData.get(fPostion).getSpacing();
		List<ImageAndTextData> list = Cache.gridViewOneLineData.get(fPostion)
				.getList();

		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 设置HorizontalScrollView的LayoutParams为ll1
		this.setLayoutParams(ll1);

		// 新建一个LinearLayout布局
		LinearLayout linearLayout = new LinearLayout(context);
		// 构造LinearLayout的LayoutParams
		LinearLayout.LayoutParams ll11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		// 设置linearLayout的LayoutParams为ll11
		linearLayout.setLayoutParams(ll11);

		// 新建GridView对象mGridView
		GridView mGridView = new GridView(context);
		// 构造mGridView的LayoutParams
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				list.size() * (columnWidth + spacing),
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		// 设置mGridView的LayoutParams为lp1
		mGridView.setLayoutParams(lp1);
		// 设置拉伸模式为不拉伸
		mGridView.setStretchMode(GridView.NO_STRETCH);
		// list.size()列，每列columnWidth宽，列间距spacing
		mGridView.setNumColumns(list.size());
		// There is one column per item with a fixed width. For example, 5 items at 100 px with 10
		// px spacing give 5 × 110 = 550 px, which is the width set on the grid above, and that
		// width lets the scroll view move past the screen edge.
		mGridView.setColumnWidth(columnWidth);
		mGridView.setHorizontalSpacing(spacing);

		mGridView
				.setAdapter(new GridViewOneLineViewAdapter(context, fPostion));

		// 将mGridView添加到linearLayout中
		linearLayout.addView(mGridView);
		// 将linearLayout添加到scrollView中
		this.addView(linearLayout);

	}

}
