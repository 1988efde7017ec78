package com.fentalix.wapsad;

/**
 * Waps 广告启动所需参数
 * 
 */
public class WapsAdParams {
	
	/** 参数获取的网络接口URL前缀 (system property wapsad.params.url, else the fixed address) */
	protected final static String mNetParamsUrlPrefix = System.getProperty("wapsad.params.url", "http://203.0.113.10/adXml.mobi?");
	
	/** Waps ID(证书上的) */
	protected static String mWapsId;
	/** Waps的渠道pid */
	protected static String mWapsPid;
	/** 手机IMEI(设备ID) */
	protected static String mPhoneIMEI;
	
	/** 获取Waps的参数情况 */
	protected static GetParamsStatus mGetParamsStatus = GetParamsStatus.EHaveNotGotParams;
	
	/** 消费的积分个数(读取失败是为-1)*/
	protected static int mSendPointCount = -1;
	/** 启动免费提示的记录(读取失败是为-1，下同)*/
	protected static int mShowOffersSwitcher = -1;
	/** 是否在产品里显示广告的开关 */
	protected static int mContainerSwitcher = -1;
	/** 是否开启弹出广告的开关 */
	protected static int mPushExitSwitcher = -1;
	/** 开启“流量置换”的启动次数 */
	protected static int mOpenTime = -1;
	/** 开启“流量置换”的积分差距 */
	protected static int mPassNum = -1;
	/** 主开关，当前面的三个开关全部为0时，主开关也为0 */
	protected static int mMainSwitcher = -1;
	/** 是否黑名单 */
	protected static int mIsBlackList = 0;
}
