/*
 * Shows one numeric sub setting in a RelativeLayout as a white title, a seek bar to its right and
 * a value line under the title. The bar starts at the sub value of the passed data. Each move
 * stores the raw progress as the sub value of the cached entry at mainPosition/subPosition, shows
 * it between that entry's prefix and postfix, and saves the whole settings list. With null data
 * nothing is built.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.data.Cache;
import com.data.SubSettingData;
import com.tools.GetOrSetSettingXml;

public class SubSettingItemLayoutForSeekBar extends LinearLayout {

	private Context mContext;
	private TextView subValue;
	private int mMainPosition;
	private int mSubPosition;
	
	/**
	 * 赋予SubSettingItemLayout数据的构造函数
	 * @param context 父Layout传过来的context
	 * @param subSettingData 子设置项数据
	 */
	public SubSettingItemLayoutForSeekBar(Context context, int mainPosition, int subPosition,
			SubSettingData subSettingData, int subItemHeight) {
		super(context);
		mMainPosition = mainPosition;
		mSubPosition = subPosition;
		mContext = context;
		if (subSettingData != null) {
			RelativeLayout linearLayout = new RelativeLayout(context);
			TextView subTitle = new TextView(context);
			subTitle.setTextSize(20);
	        subTitle.setTextColor(Color.WHITE);
	        if (subSettingData.getSubTitle() != null) {
	        	subTitle.setText(subSettingData.getSubTitle());
	        } else {
	        	subTitle.setText("");
	        }
			linearLayout.addView(subTitle);
			SeekBar seekBar = new SeekBar(context);
			linearLayout.addView(seekBar);
			subValue = new TextView(context);
			// This placeholder is always replaced below by the stored value with its prefix and
			// postfix.
			subValue.setText("50");
			linearLayout.addView(subValue);
			addView(linearLayout);
			// The params are RelativeLayout.LayoutParams because the children were added to a
			// RelativeLayout, and they exist only after those addView calls.
			RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) subTitle.getLayoutParams();
			layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			subTitle.setLayoutParams(layoutParamsTitle);
			// The RIGHT_OF and BELOW rules refer to the title by this id, so it must be set before
			// those rules are added. It only needs to be unique among the siblings in this
			// RelativeLayout.
			subTitle.setId(1);
			RelativeLayout.LayoutParams layoutParamsControl = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
			layoutParamsControl.width = LayoutParams.FILL_PARENT;
			layoutParamsControl.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParamsControl.addRule(RelativeLayout.RIGHT_OF, subTitle.getId());
			seekBar.setLayoutParams(layoutParamsControl);
			// The left padding keeps the bar clear of the title's right edge.
			seekBar.setPadding(20, 0, 0, 0);
			// A stored value of 25 starts the bar at 25. The bar's max is left at SeekBar's
			// default of 100, and values outside 0 to max are clamped.
			if (subSettingData.getSubValue() != 0) {
	        	seekBar.setProgress(subSettingData.getSubValue());
	        } else {
	        	seekBar.setProgress(0);
	        }
			RelativeLayout.LayoutParams layoutParamsValue = (RelativeLayout.LayoutParams) subValue.getLayoutParams();
			layoutParamsValue.addRule(RelativeLayout.BELOW,subTitle.getId());
			subValue.setLayoutParams(layoutParamsValue);
			if (subSettingData.getSubValue() != 0) {
				subValue.setText(subSettingData.getSubValuePrefix() + String.valueOf(subSettingData.getSubValue()) + subSettingData.getSubValuepostfix());
			} else {
				subValue.setText(subSettingData.getSubValuePrefix() + String.valueOf(0) + subSettingData.getSubValuepostfix());
			}
			subValue.setMinHeight(subItemHeight/2);
			// The listener is attached after the initial progress is set, so building the row
			// saves nothing. It reads prefix and postfix from the cached entry, not from
			// subSettingData.
			seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Progress is stored unscaled, so the sub value ranges over the bar's 0 to
					// 100.
					Cache.mainSettingData.get(mMainPosition).getSubSettingDatas().get(mSubPosition).setSubValue(progress);
					subValue.setText(Cache.mainSettingData.get(mMainPosition).getSubSettingDatas().get(mSubPosition).getSubValuePrefix() + 
									 String.valueOf(progress) + 
									 Cache.mainSettingData.get(mMainPosition).getSubSettingDatas().get(mSubPosition).getSubValuepostfix());
					GetOrSetSettingXml getOrSetSettingXml = new GetOrSetSettingXml(mContext);
					getOrSetSettingXml.updateData(Cache.mainSettingData);
				}
			});
			// The title and the value line each get half the item height as a minimum, and
			// together they fill it.
			subTitle.setMinimumHeight(subItemHeight/2);
			setGravity(Gravity.CENTER_VERTICAL);
		}
	}
}
