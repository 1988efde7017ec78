/*
 * Holds the SharedPreferences file name and the key strings that the engine controls read and
 * write, plus the per-animation frame counts in mPicCounts. RotatePictureControl sizes its bitmap
 * grid from the largest count (31). It loads 31+8+8+14+9+18 = 88 frames in row order, so the table
 * must match the drawables that exist. Every key lives in the file named by user_pref, so a
 * renamed key makes its readers fall back to their defaults.
 */
package com.fentalix.screensaver.data;

/**
 * Consts类，可存储一些不能变的常量
 */
public class Consts {
	/**
	 * Name of the preference file that the engine controls open in MODE_PRIVATE.
	 */
	public static final String user_pref = "user_pref";
	
	/**
	 * BackgroundControl adds one to this index to form the asset name, so a stored 1 loads
	 * "2.jpg".
	 */
	public static final String bg_index = "bg_index";
	
	// rotate picture
	public static final String use_right = "use_right";	
	/**
	 * The x and y keys hold the picture's top-left corner in pixels; they are written when a drag
	 * ends.
	 */
	public static final String rotate_picture_islive = "rotate_picture_islive";
	public static final String rotate_picture_islock = "rotate_picture_islock";
	public static final String rotate_picture_x = "rotate_picture_x";
	public static final String rotate_picture_y = "rotate_picture_y";
	
	// timer
	public static final String timer_islive = "timer_islive";
	public static final String timer_x = "timer_x";
	public static final String timer_y = "timer_y";
	public static final String timer_text_size = "timer_text_size";
	public static final String timer_text_color = "timer_text_color";
	public static final String timer_islock = "timer_islock";
	
	// click picture
	public static final String click_picture_islive = "click_picture_islive";
	public static final String click_rate = "click_rate";
	
	// click sound
	public static final String click_sound_islive = "click_sound_islive";
	public static final String click_sound_file_name = "click_sound_file_name";
	
	// slip sound
	public static final String slip_sound_islive = "slip_sound_islive";
	public static final String slip_sound_file_name = "sound_file_name";
	
	// snow
	public static final String snow_islive = "snow_islive";
	
	// finger slip locus
	public static final String finger_slip_locus_islive = "finger_slip_locus_islive";
	
	// shortcut
	public static final String shortcut_isive = "shortcut_isive";	
	
	// define rotate count of pictures
	public final static Integer []mPicCounts =
		{31, 8, 8, 14, 9, 18};
}
