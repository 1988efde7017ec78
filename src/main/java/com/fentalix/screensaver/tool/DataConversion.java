/*
 * Copies the settings held in Cache.mainSettingData into the private "user_pref"
 * SharedPreferences, so the rest of the program can read them as named keys. Settings are
 * addressed as group index, then sub-item index, and dataCon reads fixed positions in groups 0 to
 * 4, so every one of those groups and sub-items must be present. Integer sub-values are stored
 * either as ints or as booleans, with zero meaning false.
 */
package com.fentalix.screensaver.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.data.Cache;

/***
 * 将缓存中的设置数据转换为SharedPreferences中定义的键值对
 */
public class DataConversion {

	private Context mContext;

	public DataConversion(Context pContext) {
		this.mContext = pContext;
	}

	/***
	 * 将缓存中的设置数据写入SharedPreferences
	 */
	public void dataCon() {
		// All writes go through one editor and are saved only by the single commit at the end, so
		// a failed lookup in the cache before that point leaves the stored preferences unchanged.
		SharedPreferences sp = mContext.getSharedPreferences(
				"user_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putInt("bg_index",
				Cache.mainSettingData.get(0).getSubSettingDatas().get(0)
						.getSubValue());
		// Only a sub-value of exactly 0 maps to false; any other value, such as 1 or 2, is stored
		// as true. The same rule holds for every boolean key below.
		if (Cache.mainSettingData.get(1).getSubSettingDatas().get(0)
				.getSubValue() == 0) {
			sharedata.putBoolean(
					"finger_slip_locus_islive",
					false);
		} else {
			sharedata.putBoolean(
					"finger_slip_locus_islive",
					true);
		}
		if (Cache.mainSettingData.get(1).getSubSettingDatas().get(1)
				.getSubValue() == 0) {
			sharedata.putBoolean(
					"slip_sound_islive",
					false);
		} else {
			sharedata.putBoolean(
					"slip_sound_islive", true);
		}
		if (Cache.mainSettingData.get(2).getSubSettingDatas().get(0)
				.getSubValue() == 0) {
			sharedata.putBoolean(
					"click_picture_islive",
					false);
		} else {
			sharedata.putBoolean(
					"click_picture_islive",
					true);
		}
		if (Cache.mainSettingData.get(2).getSubSettingDatas().get(1)
				.getSubValue() == 0) {
			sharedata.putBoolean(
					"click_sound_islive",
					false);
		} else {
			sharedata.putBoolean(
					"click_sound_islive",
					true);
		}
		// This sub-item is stored as its raw int rather than turned into a flag.
		sharedata.putInt("click_rate", Cache.mainSettingData.get(2).getSubSettingDatas().get(2)
						.getSubValue());
		if(Cache.mainSettingData.get(3).getSubSettingDatas().get(0).getSubValue() == 0){
			sharedata.putBoolean("snow_islive", false);
		} else {
			sharedata.putBoolean("snow_islive", true);
		}
		if(Cache.mainSettingData.get(4).getSubSettingDatas().get(0).getSubValue() == 0){
			sharedata.putBoolean("timer_islive", false);
		} else {
			sharedata.putBoolean("timer_islive", true);
		}
		if(Cache.mainSettingData.get(4).getSubSettingDatas().get(1).getSubValue() == 0){
			sharedata.putBoolean("timer_islock", false);
		} else {
			sharedata.putBoolean("timer_islock", true);
		}
		sharedata.putInt("timer_text_color", Cache.mainSettingData.get(4).getSubSettingDatas().get(2).getSubValue());
		sharedata.commit();
	}

}
