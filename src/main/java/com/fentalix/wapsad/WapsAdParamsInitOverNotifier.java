/*
 * Lets WapsAdParamsEngine report that parameter loading ended, successfully or not.
 */
package com.fentalix.wapsad;

public interface WapsAdParamsInitOverNotifier {

	/** 当Waps的参数被正确初始化完成时的通知函数 */
	public void onWapsAdParamsInitOver();
}
