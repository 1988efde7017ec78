/*
 * Single-method callback passing two ints, w and h, to its implementer.
 */
package com.fentalix.screensaver.interfaces;

//屏保文字点击监听事件
public interface TouchInRectListener
{
	public void onTouchInRect(int w, int h);
}
