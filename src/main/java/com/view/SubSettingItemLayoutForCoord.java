/*
 * Builds a row for editing an x and y position with two seek bars, each with a label and a value
 * text, and keeps the position in the shared Cache.mainSettingData entry at the main position. At
 * construction the stored coordinates are turned into bar progress and shown values. Each later
 * bar move writes the new coordinate back to the cache and saves the whole settings list through
 * GetOrSetSettingXml. Cache.firstStart decides how stored values are read and written: when it is
 * 1 they are percentages, otherwise pixels scaled by Cache.adatperModuleScreenWidth or
 * Cache.adatperModuleScreenHeight.
 */
package com.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.data.Cache;
import com.data.SubSettingData;
import com.tools.GetOrSetSettingXml;
import com.tools.GetScreenPixel;

public class SubSettingItemLayoutForCoord extends LinearLayout {
	private int mMainPosition;
	private Context mContext;
	private TextView textViewXValue;
	private TextView textViewYValue;
	public SubSettingItemLayoutForCoord(Context context, int mainPosition, int subPosition, SubSettingData subSettingData, int subItemHeight) {
		super(context);
		new GetScreenPixel(context).getScreenWidthHeight();
		String XCoord = "x" + "\u5750" + "\u6807"; 
		String YCoord = "y" + "\u5750" + "\u6807"; 
		mMainPosition = mainPosition;
		mContext = context;
		// With null data the layout stays empty: no bars, listeners or value texts are created, so
		// textViewXValue and textViewYValue stay null.
		if (subSettingData != null) {
			LinearLayout linearLayout1 = new LinearLayout(context);
			TextView subTitle = new TextView(context);
			if (subSettingData.getSubTitle() != null) {
				subTitle.setText(subSettingData.getSubTitle());
			}
			else {
				subTitle.setText("");
			}
			subTitle.setGravity(Gravity.CENTER_VERTICAL);
			linearLayout1.addView(subTitle);
			LinearLayout linearLayoutX = new LinearLayout(context);
			TextView textViewXTitle = new TextView(context);
			textViewXTitle.setText(XCoord);
			SeekBar seekBarX = new SeekBar(context);
			textViewXValue = new TextView(context);
			textViewXValue.setText("0");
			linearLayoutX.addView(textViewXTitle);
			linearLayoutX.addView(seekBarX);
			linearLayoutX.addView(textViewXValue);
			LinearLayout linearLayoutY = new LinearLayout(context);
			TextView textViewYTitle = new TextView(context);
			textViewYTitle.setText(YCoord);
			SeekBar seekBarY = new SeekBar(context);
			textViewYValue = new TextView(context);
			textViewYValue.setText("0");
			linearLayoutY.addView(textViewYTitle);
			linearLayoutY.addView(seekBarY);
			linearLayoutY.addView(textViewYValue);
			// The x and y rows are stacked in one vertical column, which sits to the right of the
			// sub title because linearLayout1 keeps the default horizontal orientation.
			LinearLayout linearLayoutXY = new LinearLayout(context);
			linearLayoutXY.addView(linearLayoutX);
			linearLayoutXY.addView(linearLayoutY);
			linearLayoutXY.setOrientation(LinearLayout.VERTICAL);
			linearLayout1.addView(linearLayoutXY);
			addView(linearLayout1);
			linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
			// The params exist only once the bar has been added to a LinearLayout, which is why
			// these lines follow the addView calls and why the cast to LinearLayout.LayoutParams
			// holds. The width of 150 is in pixels.
			LayoutParams layoutParamsControlXBar = (LayoutParams) seekBarX.getLayoutParams();
			layoutParamsControlXBar.width = 150;
			seekBarX.setLayoutParams(layoutParamsControlXBar);
			LayoutParams layoutParamsControlYBar = (LayoutParams) seekBarY.getLayoutParams();
			layoutParamsControlYBar.width = 150;
			seekBarY.setLayoutParams(layoutParamsControlYBar);
	        // Example with width 800: when firstStart is 0, a stored x of 200 shows "200" and sets
	        // progress 200*100/800 = 25. When firstStart is 1, a stored 25 sets progress 25 and
	        // shows 25*800/100 = 200. A stored 0 takes the else branch and shows 0 in both modes.
	        if (Cache.mainSettingData.get(mMainPosition).getX() != 0) {
	        	if (Cache.firstStart == 1) {
	        		seekBarX.setProgress(Cache.mainSettingData.get(mMainPosition).getX());
	        		textViewXValue.setText(String.valueOf(Cache.mainSettingData.get(mMainPosition).getX()*Cache.adatperModuleScreenWidth/100));
	        	} else {
	        		textViewXValue.setText(String.valueOf(Cache.mainSettingData.get(mMainPosition).getX()));
	        		seekBarX.setProgress(Cache.mainSettingData.get(mMainPosition).getX()*100/Cache.adatperModuleScreenWidth);
	        	}
	        } else {
	        	textViewXValue.setText(String.valueOf(0));
	        	seekBarX.setProgress(0);
	        }
	        // Same conversion as for x, but against Cache.adatperModuleScreenHeight.
	        if (Cache.mainSettingData.get(mMainPosition).getY() != 0) {
	        	if (Cache.firstStart == 1) {
	        		seekBarY.setProgress(Cache.mainSettingData.get(mMainPosition).getY());
	        		textViewYValue.setText(String.valueOf(Cache.mainSettingData.get(mMainPosition).getY()*Cache.adatperModuleScreenHeight/100));
	        	} else {
	        		seekBarY.setProgress(Cache.mainSettingData.get(mMainPosition).getY()*100/Cache.adatperModuleScreenHeight);
	        		textViewYValue.setText(String.valueOf(Cache.mainSettingData.get(mMainPosition).getY()));
	        	}
	        } else {
	        	seekBarY.setProgress(0);
        		textViewYValue.setText(String.valueOf(0));
	        }
	        // Listeners are attached only after the initial setProgress calls, so building the row
	        // fires no callback and does not rewrite the cache or the settings file.
	        seekBarX.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The shown value is always the pixel form width*progress/100 whatever
					// firstStart is; only the stored form differs. Progress 40 with width 800
					// shows 320, and stores 40 when firstStart is 1 or 320 otherwise; integer
					// division truncates.
					if (Cache.firstStart == 1) {
						Cache.mainSettingData.get(mMainPosition).setX(progress);
					}
					else {
						Cache.mainSettingData.get(mMainPosition).setX(Cache.adatperModuleScreenWidth*progress/100);
					}
					textViewXValue.setText(String.valueOf(Cache.adatperModuleScreenWidth*progress/100));
					// fromUser is not checked, so every progress change, including one set from
					// code, writes the whole mainSettingData list again.
					GetOrSetSettingXml getOrSetSettingXml = new GetOrSetSettingXml(mContext);
					getOrSetSettingXml.updateData(Cache.mainSettingData);
				}
			});
	        seekBarY.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Mirrors the x listener, using the screen height in place of the width.
					if (Cache.firstStart == 1) {
						Cache.mainSettingData.get(mMainPosition).setY(progress);
					}
					else {
						Cache.mainSettingData.get(mMainPosition).setY(Cache.adatperModuleScreenHeight*progress/100);
					}
					textViewYValue.setText(String.valueOf(Cache.adatperModuleScreenHeight*progress/100));
					// Logs the current screen width and height on every y change.
					Log.i("宽", String.valueOf(Cache.adatperModuleScreenWidth));
					Log.i("高", String.valueOf(Cache.adatperModuleScreenHeight));
					GetOrSetSettingXml getOrSetSettingXml = new GetOrSetSettingXml(mContext);
					getOrSetSettingXml.updateData(Cache.mainSettingData);
				}
			});
			// Only the sub title gets the minimum height, which sets the height of the whole row.
			subTitle.setMinimumHeight(subItemHeight);
		}
	}
}
