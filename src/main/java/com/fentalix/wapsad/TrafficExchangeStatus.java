/*
 * Result of WapsAdEngine.getTrafficExchangeStatus, whose checks run in order: parameter status,
 * offer switch, launch count, point-fetch state, then whether the points exceed the spend amount.
 */
package com.fentalix.wapsad;

/**
 * Waps 流量置换的状态
 * 
 */
public enum TrafficExchangeStatus {

	EGetTrafficExchangeFailed,                         // 获取《流量置换》的参数失败
	ENeverGotTrafficExchange,                          // 没有获取《流量置换》的参数
	ETrafficExchangeNotOpen,                           // 没有使用《流量置换》
	EHaveNotReachLaunchTimeLimit,                      // 没有达到《流量置换》的启动时间要求
	ENeverGotPointCount,                               // 从来没有获取过积分
	EGetPointCountFailed,                              // 上次获取积分失败了
	EPointCountEnough,                                 // 积分足够
	EPointCountNotEnough,                              // 积分不够
}
