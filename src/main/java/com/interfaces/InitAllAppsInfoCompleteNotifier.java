/*
 * Callback invoked once information for all apps has been loaded.
 */
package com.interfaces;

/**
 * 通知初始化所有应用信息完成接口.
 */
public interface InitAllAppsInfoCompleteNotifier {
	
	void onInitAllAppsInfoComplete();
}
