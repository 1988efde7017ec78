/*
 * Tracks whether the shared Waps launch parameters are still unfetched, failed to load, or loaded.
 */
package com.fentalix.wapsad;

/**
 * Waps 广告启动参数的获取情况
 * 
 */
public enum GetParamsStatus {

	EHaveNotGotParams,                                         // 还没有获得启动参数
	EGetParamsFailed,                                          // 获取启动参数失败
	EGetParamsSuccess,                                         // 获取启动参数完成
}
