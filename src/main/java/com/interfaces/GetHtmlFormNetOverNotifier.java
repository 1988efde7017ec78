/*
 * Callback that receives the input stream of a finished HTML fetch.
 */
package com.interfaces;

import java.io.InputStream;

/**
 * 从网络中获取html通知.
 */
public interface GetHtmlFormNetOverNotifier {
	public void onGetHtmlFormNetOver(InputStream in);
	
}
