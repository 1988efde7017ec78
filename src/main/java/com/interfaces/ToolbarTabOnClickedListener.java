package com.interfaces;

/**
 * Toolbar按钮点击事件的通知者
 */
public interface ToolbarTabOnClickedListener {
	/**
	 * 获取点击的cell
	 * @param cell
	 */
	public void onToolbarTabOnClicked(int cell, int type) ;
}
