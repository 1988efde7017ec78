/*
 * Static, mutable state shared by the adapters: the main settings behind the toolbar tabs, and the
 * grid rows behind the grid adapters.
 */
package com.data;

import java.util.ArrayList;
import java.util.List;

public class Cache {
	
	// main setting data
	public static List<MainSettingData> mainSettingData = new ArrayList<MainSettingData>();
	
	public static int adatperModuleScreenWidth = 0;
	public static int adatperModuleScreenHeight = 0;
	
	public static int firstStart = 0;
	
	public static List<GridViewOneLineData> gridViewOneLineData = new ArrayList<GridViewOneLineData>();
}
