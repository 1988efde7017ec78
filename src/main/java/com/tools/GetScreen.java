package com.tools;

/**
 * Holds no state; the method does nothing.
 */
public class GetScreen {
	public void getScreenWidthAndHeight(){
	}
}
