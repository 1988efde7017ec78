/*
 * Builds one sub setting row: a white title, a check box on the right, and a label below the title
 * that shows one of two texts. The two texts default to fixed strings but are replaced by the
 * first and second entries of the cached sub value list when those exist. Toggling the box stores
 * 1 or 0 as the sub value in Cache.mainSettingData, swaps the label, and saves the whole cache
 * through GetOrSetSettingXml.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.Cache;
import com.data.SubSettingData;
import com.tools.GetOrSetSettingXml;

public class SubSettingItemLayoutForCheckBox extends LinearLayout {

	/**
	 * These are indices into Cache.mainSettingData and its sub setting list; the listener uses
	 * them to reach the cached entry it changes.
	 */
	private int mMainPosition;
	private int mSubPosition;
	private TextView subValue;
	private String textShow = "显示";
	private String textNoShow = "隐藏";
	private Context mContext;

	public SubSettingItemLayoutForCheckBox(Context context, int mainPosition,
			int subPosition, SubSettingData subSettingData,
			int subItemHeight) {
		super(context);
		this.mMainPosition = mainPosition;
		this.mSubPosition = subPosition;
		this.mContext = context;

		// Entry 0 of the sub value list is the checked text and entry 1 is the unchecked one. A
		// list holding only one entry replaces textShow and keeps the default unchecked text.
		if (Cache.mainSettingData.get(mMainPosition).getSubSettingDatas()
				.get(mSubPosition).getSubValueList() != null
				&& Cache.mainSettingData.get(mMainPosition).getSubSettingDatas()
						.get(mSubPosition).getSubValueList().size() >= 1) {
			textShow = Cache.mainSettingData.get(mMainPosition)
					.getSubSettingDatas().get(mSubPosition).getSubValueList()
					.get(0);
		}

		if (Cache.mainSettingData.get(mMainPosition).getSubSettingDatas()
				.get(mSubPosition).getSubValueList() != null
				&& Cache.mainSettingData.get(mMainPosition).getSubSettingDatas()
						.get(mSubPosition).getSubValueList().size() >= 2) {
			textNoShow = Cache.mainSettingData.get(mMainPosition)
					.getSubSettingDatas().get(mSubPosition).getSubValueList()
					.get(1);
		}

		// The label texts above are read from the cache, while the row contents come from the
		// subSettingData argument; with a null argument the row stays empty.
		if (subSettingData != null) {
			RelativeLayout relativeLayout = new RelativeLayout(context);
			TextView subTitle = new TextView(context);
			subTitle.setTextSize(20);
			subTitle.setTextColor(Color.WHITE);
			if (subSettingData.getSubTitle() != null) {
				subTitle.setText(subSettingData.getSubTitle());
			} else {
				subTitle.setText("");
			}

			relativeLayout.addView(subTitle);
			CheckBox checkBox = new CheckBox(context);

			relativeLayout.addView(checkBox);

			subValue = new TextView(context);
			subValue.setText("50");
			relativeLayout.addView(subValue);
			this.addView(relativeLayout);
			RelativeLayout.LayoutParams layoutForTitle = (RelativeLayout.LayoutParams) subTitle
					.getLayoutParams();
			layoutForTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			subTitle.setLayoutParams(layoutForTitle);
			// An id is needed so the value label can be placed BELOW the title.
			subTitle.setId(1);
			RelativeLayout.LayoutParams layoutForControl = (RelativeLayout.LayoutParams) checkBox
					.getLayoutParams();
			layoutForControl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutForControl.addRule(RelativeLayout.CENTER_VERTICAL);
			checkBox.setLayoutParams(layoutForControl);
			// Only a sub value of exactly 1 counts as checked; 0 or any other value shows the box
			// unchecked along with the unchecked text.
			if (subSettingData.getSubValue() == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			checkBox.setGravity(Gravity.CENTER_VERTICAL);

			RelativeLayout.LayoutParams layoutParamsForValue = (RelativeLayout.LayoutParams) subValue
					.getLayoutParams();
			layoutParamsForValue.addRule(RelativeLayout.BELOW, subTitle.getId());
			subValue.setLayoutParams(layoutParamsForValue);
			subValue.setGravity(Gravity.CENTER_VERTICAL);

			if (subSettingData.getSubValue() == 1) {
				subValue.setText(textShow);
			} else {
				subValue.setText(textNoShow);
			}
			subValue.setGravity(Gravity.CENTER_VERTICAL);
			subValue.setMinHeight(subItemHeight / 2);
			// The listener is attached after setChecked, so setting the initial state neither
			// rewrites the cache nor saves it.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						subValue.setText(textShow);
						Cache.mainSettingData.get(mMainPosition)
								.getSubSettingDatas().get(mSubPosition)
								.setSubValue(1);
					} else {
						subValue.setText(textNoShow);
						Cache.mainSettingData.get(mMainPosition)
								.getSubSettingDatas().get(mSubPosition)
								.setSubValue(0);
					}

					GetOrSetSettingXml getOrSetSettingXml = new GetOrSetSettingXml(
							mContext);
					getOrSetSettingXml.updateData(Cache.mainSettingData);
				}
			});

			subTitle.setMinHeight(subItemHeight / 2);
		}
	}

}
