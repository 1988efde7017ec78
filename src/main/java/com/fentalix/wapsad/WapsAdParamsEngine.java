/*
 * Builds the parameter request URL from a bundled asset (Waps id and pid) plus the device IMEI. It
 * fetches the parameters asynchronously with GetHtmlFromNetTask and parses the XML reply into the
 * static WapsAdParams fields. It then applies the blacklist, derives the main switch and sets
 * mGetParamsStatus. Every exit of initWapsAdParams either calls onWapsAdParamsInitOver directly or
 * hands off to the task, whose onGetHtmlFormNetOver calls it. Because the status is static, only
 * the first attempt in a process reaches the network, and an earlier failure is not retried.
 */
package com.fentalix.wapsad;

import android.content.Context;
import android.util.Xml;

import com.interfaces.GetHtmlFormNetOverNotifier;
import com.fentalix.tool.GetHtmlFromNetTask;
import com.fentalix.tool.Utils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Waps 广告启动参数的设置类
 * 
 */
public class WapsAdParamsEngine implements GetHtmlFormNetOverNotifier{
	
	/** 上下文对象 */
	private Context mContext;
	
	/** 当Waps的参数被正确初始化完成时的通知接口，由外部实现 */
	private WapsAdParamsInitOverNotifier mWapsAdParamsInitOverNotifier;
	
	/** 构造函数 */
	protected WapsAdParamsEngine(Context context, WapsAdParamsInitOverNotifier wapsAdParamsInitOverNotifier){
		// The notifier is used without a null check on every path, so it must not be null.
		mContext = context;
		mWapsAdParamsInitOverNotifier = wapsAdParamsInitOverNotifier;
	}
	
	/** 初始化Waps广告的参数，包括联网获取Waps参数的逻辑 */
	protected void initWapsAdParams(){
		
		// Any status other than EHaveNotGotParams, failure included, skips loading and reports
		// completion at once.
		if(GetParamsStatus.EHaveNotGotParams == WapsAdParams.mGetParamsStatus){
			
			String paramsURL = initParamsURL();
			// A null URL means the asset could not be opened or parsed, or had no params tag.
			if(null == paramsURL){
				WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsFailed;
				mWapsAdParamsInitOverNotifier.onWapsAdParamsInitOver();
				return;
			}
			
			// 判断网络是否连接上，连接上再去请求网路读取参数
			if((mContext != null) && (!Utils.isNetWorkExist(mContext))) {
				WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsFailed;
				mWapsAdParamsInitOverNotifier.onWapsAdParamsInitOver();
				return;
			}
			
			// 从服务器获取Waps广告的相关参数，在onGetHtmlFormNetOver中解析
			GetHtmlFromNetTask getHtmlFromNetTask = new GetHtmlFromNetTask(this);
			// Completion is reported later, from onGetHtmlFormNetOver, not here.
			getHtmlFromNetTask.execute(paramsURL);
		}
		else{
			mWapsAdParamsInitOverNotifier.onWapsAdParamsInitOver();
		}
	}
	
	/** 主开关逻辑 */
	protected void initMainSwithcer(){
		// 检查3个开关，判定主开关是否打开
		if((0 == WapsAdParams.mContainerSwitcher) && (0 == WapsAdParams.mShowOffersSwitcher) && (0 == WapsAdParams.mPushExitSwitcher)){
			WapsAdParams.mMainSwitcher = 0;
		}
		else if((-1 == WapsAdParams.mContainerSwitcher) && (-1 == WapsAdParams.mShowOffersSwitcher) && (-1 == WapsAdParams.mPushExitSwitcher)){
			WapsAdParams.mMainSwitcher = -1;
		}
		else{
			WapsAdParams.mMainSwitcher = 1;
		}
	}
	
	/** 黑名单 */
	protected void rejectBlackList() {
		// Zeroes all three switches so that a later initMainSwithcer yields 0. This is why it must
		// run first.
		if(WapsAdParams.mIsBlackList == 1) {
			WapsAdParams.mContainerSwitcher = 0;
			WapsAdParams.mShowOffersSwitcher = 0;
			WapsAdParams.mPushExitSwitcher = 0;
		}
	}
	
	/** 从网络返回的xml中获取各参数 */
	protected void getParametersFromXML (InputStream inputStream) throws Exception {
		XmlPullParser parse = Xml.newPullParser();
		parse.setInput(inputStream, "utf-8");
		// Walks the pull events. Only btn tags are read, and their type 1, 2 or 3 picks the switch
		// to set, while other types are ignored. A missing attribute makes parseInt throw, which
		// ends parsing with earlier fields already assigned.
		int type = parse.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("btn".equals(parse.getName())) {
					
					// 解析xml的具体内容
					switch (Integer.parseInt(parse.getAttributeValue(
									parse.getNamespace(), "type"))) {
					case 1:
						WapsAdParams.mContainerSwitcher = Integer.parseInt(parse.getAttributeValue(parse.getNamespace(), "adButton"));
						break;
					case 2:
						WapsAdParams.mShowOffersSwitcher = Integer.parseInt(parse.getAttributeValue(parse.getNamespace(), "adButton"));
						// Type 2 carries the offer-wall switch plus the launch threshold, point
						// gap, spend amount and blacklist flag.
						WapsAdParams.mOpenTime = Integer.parseInt(parse.getAttributeValue(parse.getNamespace(),"openTime"));
						WapsAdParams.mPassNum = Integer.parseInt(parse.getAttributeValue(parse.getNamespace(),"pointNum"));
						WapsAdParams.mSendPointCount = Integer.parseInt(parse.getAttributeValue(parse.getNamespace(),"spendPointCount"));
						WapsAdParams.mIsBlackList = Integer.parseInt(parse.getAttributeValue(parse.getNamespace(),"booleanBlacklist"));
						break;
					case 3:
						WapsAdParams.mPushExitSwitcher = Integer.parseInt(parse.getAttributeValue(parse.getNamespace(), "adButton"));
						break;
					}
				}
				break;
			}
			type = parse.next();
		}
		// The stream is closed only when parsing reaches the document end.
		inputStream.close();
	}
	
	
	/** 从Assets中获取Waps产品ID */
	private boolean getWapsIDAndPidFromAssets(){
		
		if(mContext == null){
			return false;
		}
		
		boolean result = false;
		InputStream inputStream = null;
		
		try {
			// A missing or unreadable asset makes the method return false.
			inputStream = mContext.getResources().getAssets().open("WapsAdParams.xml");
		} catch (Exception e) {
			return false;
		}
		
		if (null != inputStream) {
			XmlPullParser parse = Xml.newPullParser();
			try {
				parse.setInput(inputStream, "utf-8");
				int type = parse.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						// The result becomes true once any params tag is seen, and a later tag
						// overwrites the earlier values. An absent attribute leaves the field
						// null.
						if ("params".equals(parse.getName())) {
							WapsAdParams.mWapsId  = parse.getAttributeValue(parse.getNamespace(), "WAPS_ID");
							WapsAdParams.mWapsPid = parse.getAttributeValue(parse.getNamespace(), "WAPS_PID");
							result = true;
						}
						break;
					}
					type = parse.next();// 转换下一数据结构
				}
				
				// 读取完成后关闭流
				inputStream.close();
			} catch (Exception e) {
				// A parse error returns false even if the id and pid were already stored.
				result = false;
			}
		}
		
		return result;
	}
	
	/** 获取手机IMEI */
	private void getPhoneIMEI(){
		if(mContext != null){
			WapsAdParams.mPhoneIMEI = Utils.getPhoneIMEI(mContext);
		}
	}
	
	/** 构造url */
	private String initParamsURL(){
		
		String result = null;
		
		// 获取Waps广告的相关参数，成功后再在网络获取这些参数
		if(getWapsIDAndPidFromAssets()){
			// 获取IMEI并开始构造URL
			getPhoneIMEI();
			// The id, pid and IMEI are appended as-is after the fixed prefix.
			result = WapsAdParams.mNetParamsUrlPrefix + "appId=" + WapsAdParams.mWapsId + "&marketId=" + WapsAdParams.mWapsPid + "&mobileId=" + WapsAdParams.mPhoneIMEI;	
		}
		else{
			result = null;
		}
		
		return result;
	}

	/** 获取网页返回的InputStream对象，转为xml解析，然后完成消费的积分等 */
	public void onGetHtmlFormNetOver(InputStream getHtmlFromNetInputStream) {
		// A null stream is treated as a failed request. Both branches end by notifying the
		// listener.
		if(null != getHtmlFromNetInputStream){
			try {
				getParametersFromXML(getHtmlFromNetInputStream);
				// The blacklist must run before initMainSwithcer so that a blacklisted app ends
				// with main switch 0.
				rejectBlackList();
				initMainSwithcer();
				
				WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsSuccess;
				
			} catch (Exception e) {
				// Values assigned before the exception stay in WapsAdParams even though the status
				// says failed.
				WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsFailed;
			}
		}
		else{
			WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsFailed;
		}
		
		// 通知初始化完成
		mWapsAdParamsInitOverNotifier.onWapsAdParamsInitOver();
	}
}
