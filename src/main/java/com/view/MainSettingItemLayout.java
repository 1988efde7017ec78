/*
 * Builds one expandable settings row from the cached MainSettingData at the given index. The row
 * has a title over a hidden state label, a hidden check box and, when the entry has sub settings,
 * a ListView of those settings below. Tapping the row shows or hides the list, and listDisplay
 * tracks which. Changing the check box writes the new state into Cache.mainSettingData, saves the
 * whole cache through GetOrSetSettingXml, and shows or hides the list to match.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.SubListViewAdapter;
import com.data.Cache;
import com.data.MainSettingData;
import com.tools.GetOrSetSettingXml;
import com.tools.Utility;

public class MainSettingItemLayout extends LinearLayout {
	private int mPosition;
	private MainSettingData oneMainSettingData = new MainSettingData();
	private TextView textViewState;
	private ListView listView;
	/**
	 * Mirrors whether the sub list is visible. It starts false because the list is created GONE,
	 * and the check box listener resets it to the new checked state.
	 */
	private boolean listDisplay = false;
	private Context mContext = null;
	/**
	 * These are the texts shown in the state label for an enabled entry and for a disabled one.
	 */
	private String use = "启用";
	private String noUse = "不启用";

	@SuppressWarnings("deprecation")
	public MainSettingItemLayout(final Context context, final int position,
			int itemHeight, int subItemHeight) {
		super(context);
		this.mPosition = position;
		this.mContext = context;
		// The size check keeps the default MainSettingData when position is beyond the cache, and
		// the null check below covers a null entry stored in the cache.
		if (Cache.mainSettingData.size() > position) {
			oneMainSettingData = Cache.mainSettingData.get(position);
		}
		if (oneMainSettingData != null) {
			this.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout relativeLayout = new RelativeLayout(context);

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			TextView textViewTitle = new TextView(context);
			textViewTitle.setTextSize(20);
			if (oneMainSettingData.getTitle() != null) {
				textViewTitle.setText(oneMainSettingData.getTitle());
			} else {
				textViewTitle.setText("");
			}
			textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
			textViewState = new TextView(context);
			if (oneMainSettingData.getState()) {
				textViewState.setText(use);
			} else {
				textViewState.setText(noUse);
			}
			textViewState.setVisibility(View.GONE);
			linearLayout.addView(textViewTitle);
			linearLayout.addView(textViewState);
			relativeLayout.addView(linearLayout);
			CheckBox checkBox = new CheckBox(context);
			if (oneMainSettingData.getState()) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			relativeLayout.addView(checkBox);
			checkBox.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutForCheckBox = (RelativeLayout.LayoutParams) checkBox
					.getLayoutParams();
			layoutForCheckBox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			checkBox.setLayoutParams(layoutForCheckBox);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						textViewState.setText(use);
						listView.setVisibility(View.VISIBLE);
					} else {
						textViewState.setText(noUse);
						listView.setVisibility(View.GONE);
					}

					// The cache entry is updated before updateData so that the saved file holds
					// the new state; the local copy is set as well.
					Cache.mainSettingData.get(mPosition).setState(isChecked);

					GetOrSetSettingXml getOrSetSettingXml = new GetOrSetSettingXml(
							mContext);
					getOrSetSettingXml.updateData(Cache.mainSettingData);
					oneMainSettingData.setState(isChecked);
					listDisplay = isChecked;
				}
			});

			this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!listDisplay) {
						listView.setVisibility(View.VISIBLE);
					}else {
						listView.setVisibility(View.GONE);
					}
					listDisplay = !listDisplay;
				}
			});

			// The list, and the row's views with it, are added only when sub settings exist.
			if (Cache.mainSettingData.get(position).getSubSettingDatas() != null) {
				listView = new ListView(context);
				SubListViewAdapter subListViewAdapter = new SubListViewAdapter(
						getContext(),
						Cache.mainSettingData.get(position).getSubSettingDatas(),
						position, subItemHeight);
				listView.setAdapter(subListViewAdapter);
				listView.setBackgroundColor(Color.BLACK);
				this.addView(relativeLayout);
				this.addView(listView);
				// The height is computed after the adapter is set and the list is added. The list
				// then starts hidden until the row is tapped or the box is checked.
				Utility.setListViewHeight(listView);
				listView.setVisibility(View.GONE);
				// The black background is drawn at alpha 150 of 255, so it is about 59% opaque.
				listView.getBackground().setAlpha(150);

				textViewTitle.setMinimumHeight(itemHeight);
				this.setGravity(Gravity.CENTER_VERTICAL);
			}
		}
	}
}
