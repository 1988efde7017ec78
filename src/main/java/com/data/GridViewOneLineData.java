/*
 * Settings and items for one grid row. The cell adapter reads the item width, item height and text
 * size, and column width and spacing are held alongside them as plain fields.
 */
package com.data;

import java.util.List;

public class GridViewOneLineData {

	int columnWidth;
	int spacing;
	int itemWidth;
	int itemHeight;
	int textSize;
	/**
	 * The row's cells. The grid adapters call size() and get() on it without a null check, so it
	 * must be set before the row is shown.
	 */
	List<ImageAndTextData> list;
	
	public int getColumnWidth() {
		return columnWidth;
	}
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}
	public int getSpacing() {
		return spacing;
	}
	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	public int getItemWidth() {
		return itemWidth;
	}
	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}
	public int getItemHeight() {
		return itemHeight;
	}
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}
	public List<ImageAndTextData> getList() {
		return list;
	}
	public void setList(List<ImageAndTextData> list) {
		this.list = list;
	}
	public int getTextSize() {
		return textSize;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
}
