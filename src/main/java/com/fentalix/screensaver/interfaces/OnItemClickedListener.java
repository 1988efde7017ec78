/*
 * Single-method callback that hands one int index to its implementer.
 */
package com.fentalix.screensaver.interfaces;

public interface OnItemClickedListener
{
	public void onClicked(int index);
}
