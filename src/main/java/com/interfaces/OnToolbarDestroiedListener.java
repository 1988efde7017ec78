/*
 * Listener told, with an integer type, when a toolbar is destroyed.
 */
package com.interfaces;

/**
 * Toolbar销毁的时候的通知者
 */
public interface OnToolbarDestroiedListener {
	public void OnToolbarDestroied(int type) ;
}
