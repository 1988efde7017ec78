/*
 * Wraps the Waps AppConnect SDK behind server-supplied switches and a persisted launch count. The
 * constructor reads the launch count from preferences. initWapsAdParamsEngine then starts
 * WapsAdParamsEngine, which fills the static WapsAdParams and calls back onWapsAdParamsInitOver.
 * That callback creates mAppConnect only when the main switch is nonzero, and afterwards notifies
 * the outer listener. Until mAppConnect exists, every SDK wrapper method does nothing. Point
 * results come back through getUpdatePoints or getUpdatePointsFailed, which record the state in
 * mUpdatePointSuccess (0 never fetched, -1 last fetch failed, 1 succeeded) and forward it to the
 * most recently registered callback. getTrafficExchangeStatus and creatDialog build their
 * decisions and messages from that state.
 */
package com.fentalix.wapsad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.LinearLayout;

import com.fentalix.screensaver.ldw.R;
import com.fentalix.tool.StringUtils;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

/**
 * 在产品里使用Waps广告功能的实例类
 * 
 */
public class WapsAdEngine implements UpdatePointsNotifier, WapsAdParamsInitOverNotifier {
	
	/** 设置Waps的参数 */
	private WapsAdParamsEngine mWapsAdParamsEngine;
	
	/** 当Waps的参数被正确初始化完成时的通知接口 */
	private WapsAdParamsEngineInitOverNotifier mWapsAdParamsEngineInitOverNotifier;

	// 包含Waps广告服务的引擎
	private AppConnect mAppConnect;
	
	/** 获取积分结果的回调接口 */
	public interface UpdatePointsCallback {
		
		/** 当获取积分成功时的通知回调 */
		public void getUpdatePoints();
		/** 当获取积分失败时的通知回调 */
		public void getUpdatePointsFailed();
	}
	
	/** 上下文对象 */
	private Context mContext;
	// 获取积分的结果
	private int mUpdatePointSuccess = 0;                            // 0表示从来都还没有成功获取过积分
	// 获得的积分个数
	private int mPointCount;                   
	// 获取积分结果回调类的实例
	private UpdatePointsCallback mUpdatePointsCallback;
	// 记录程序的启动次数
	private int mLaunchTimes = 0;
	
	/**
	 * Reads the stored launch count here, so getTrafficExchangeStatus has a value before
	 * addLaunchTimes is ever called. The callback passed in may be null, and getPoints or
	 * spendPoints replace it.
	 */
	public WapsAdEngine(Context context, WapsAdParamsEngineInitOverNotifier wapsAdEngineInitOverNotifier, UpdatePointsCallback updatePointsCallback){
		mContext = context;
		mWapsAdParamsEngineInitOverNotifier = wapsAdEngineInitOverNotifier;
		mUpdatePointsCallback = updatePointsCallback;
		// 获取程序已经启动的次数
		getLaunchTimesFromPref();
	}
	
	/**
	 * A new params engine is built on each call. If the parameters were already fetched or already
	 * failed, it calls onWapsAdParamsInitOver straight away without using the network.
	 */
	public void initWapsAdParamsEngine(){
		// 初始化mWapsAdParamsEngine对象，其中包括联网获取Waps参数的操作
		mWapsAdParamsEngine = new WapsAdParamsEngine(mContext, this);
		mWapsAdParamsEngine.initWapsAdParams();
	}
	
	/** 调用Waps的引擎获取服务积分 */
	public void getPoints(UpdatePointsCallback updatePointsCallback){
		// The callback is stored before the request so the result reaches the latest caller. When
		// mAppConnect is still null, nothing is requested and the callback never fires.
		mUpdatePointsCallback = updatePointsCallback;
		if(null != mAppConnect){
			mAppConnect.getPoints(this);
		}
	}
	
	/** 获得积分的个数( -2:还从来没获取过积分, -1：上次获取积分失败，>=0:正常的积分) */
	public int getPointCount(){
		// Maps the fetch state to one number, e.g. state -1 gives -1, state 0 gives -2, state 1
		// with 120 points gives 120. After a failure, any earlier count stays hidden.
		if(-1 == mUpdatePointSuccess){
			return -1;
		}
		else{
			if(0 == mUpdatePointSuccess){
				// 从来都还没有成功获取过积分
				return -2;
			}
			else{
				return mPointCount;
			}
		}
	}
	
	
	/** 获得积分的个数的String，只有成功获取过积分时才会有返回值 */
	public String getPointCountString(){
		// Returns null unless the most recent point fetch succeeded.
		if((-1 == mUpdatePointSuccess) || (0 == mUpdatePointSuccess)){
			return null;
		}
		else{
			return Integer.toString(mPointCount);
		}
	}
	
	/** 获取弹出对象 */
	public void getPushAd(){
		// Only an exact 1 shows the push ad, so both -1 (not loaded) and 0 skip it.
		if((null != mAppConnect) && (WapsAdParams.mPushExitSwitcher == 1)){
			mAppConnect.getPushAd();
		}
	}
	
	/** 设置弹出信息的图标*/
	public void setPushIcon(int resourceID){
		if(null != mAppConnect){
			mAppConnect.setPushIcon(resourceID);
		}
	}
	
	/** 是否设置弹出信息的声音*/
	public void setPushAudio(boolean isAudioOPen){
		if(null != mAppConnect){
			mAppConnect.setPushAudio(isAudioOPen);
		}
	}
	
	/** 调用Waps的引擎消费服务积分，消费的积分个数由参数决定 */
	public void spendPoints(UpdatePointsCallback updatePointsCallback){
		mUpdatePointsCallback = updatePointsCallback;
		if(null != mAppConnect){
			// Spends mSendPointCount, which stays -1 until the type 2 parameters are parsed. The
			// outcome arrives through the same getUpdatePoints or getUpdatePointsFailed callbacks.
			mAppConnect.spendPoints(WapsAdParams.mSendPointCount, this);
		}
	}
	
	/** 调用Waps的积分墙功能 */
	public void showOffers(){
		// 检查免费提示的开关，是否打开至积分墙
		if((null != mAppConnect) && (WapsAdParams.mShowOffersSwitcher == 1)){
			mAppConnect.showOffers(mContext);
		}
	}
	
	/** 调用Waps的更多功能 */
	public void showMore(){
		// 检查免费提示的开关，是否打开至积分墙（更多功能从属于积分墙）
		if((null != mAppConnect) && (WapsAdParams.mShowOffersSwitcher == 1)){
			mAppConnect.showMore(mContext);
		}
	}
	
	/** 在指定的view中显示Waps广告 */
	public void showBinnerAd(final Activity activity, final int adShowContainerLayoutID, final int refreshTime){
		
		Log.i("showBinnerAd", "showBinnerAd-1");
		
		// 如果Waps还没有初始化，或者广告的开关没有打开，就不显示广告
		if((null != mAppConnect) && (WapsAdParams.mContainerSwitcher == 1)){}
		else{
			// Leaves before touching the layout when the SDK is not set up or the container switch
			// is not exactly 1.
			return;
		}

		Log.i("showBinnerAd", "showBinnerAd-2");
		
		// The ID must name a LinearLayout in this activity's current view, otherwise the cast
		// fails.
		LinearLayout adShowContainerLayout = (LinearLayout)activity.findViewById(adShowContainerLayoutID);
		new AdView(activity, adShowContainerLayout).DisplayAd(refreshTime);
	}
	
	/** 处理WapsAdEngine要退出的相关问题 */
	public void finalize(){
		if(null != mAppConnect){
			mAppConnect.finalize();
		}
	}
	
	
	/** 判断是否需要显示每次启动广告的状态代码(		TrafficExchangeStatus )*/
	public TrafficExchangeStatus getTrafficExchangeStatus(){
		
		// 启动判断逻辑：
		
		// 没有获取到参数的话，则不去调用Waps
		if(WapsAdParams.mGetParamsStatus == GetParamsStatus.EGetParamsFailed){
			// The parameter status is checked first, because every later check reads fields that
			// are only meaningful after a successful fetch.
			return TrafficExchangeStatus.EGetTrafficExchangeFailed;
		}
		else if(WapsAdParams.mGetParamsStatus == GetParamsStatus.EHaveNotGotParams){
			return TrafficExchangeStatus.ENeverGotTrafficExchange;
		}
		
		// Only an explicit 0 counts as closed here. A switch still at -1 falls through to the
		// later checks.
		if(0 == WapsAdParams.mShowOffersSwitcher){
			return TrafficExchangeStatus.ETrafficExchangeNotOpen;
		}
		
		// Example: with mOpenTime 3 and 2 launches, this returns EHaveNotReachLaunchTimeLimit. An
		// unparsed mOpenTime of -1 never blocks.
		if(WapsAdParams.mOpenTime > mLaunchTimes){
			return TrafficExchangeStatus.EHaveNotReachLaunchTimeLimit;
		}
		
		if(0 == mUpdatePointSuccess){
			return TrafficExchangeStatus.ENeverGotPointCount;
		}
		else if(-1 == mUpdatePointSuccess){
			return TrafficExchangeStatus.EGetPointCountFailed;
		}
		else{
			// The comparison is strict: with 50 points and a spend of 50 the result is
			// EPointsNotEnough, and with 51 points it is EPointCountEnough.
			if(mPointCount > WapsAdParams.mSendPointCount){
				return TrafficExchangeStatus.EPointCountEnough;
			}
			else{
				return TrafficExchangeStatus.EPointCountNotEnough;
			}
		}
	}
	
	/** 弹出对话框的状态 */
	public enum DialogType{
		EGetPointsFailed,
		EPointsNotEnough,
		ENoUseRight,
	}
	
	/** 创建针对不同情况显示的对话框 */
	public void creatDialog(DialogType status, String prefixText, String postfixText){
		switch(status){
			case EGetPointsFailed:
				new AlertDialog.Builder(mContext).setTitle(mContext.getText(R.string.waps_ad_get_points_failed1).toString()).setMessage(mContext.getText(R.string.waps_ad_get_points_failed2).toString()).setNegativeButton(mContext.getText(R.string.waps_ad_back).toString(), null).show();
				break;
			case EPointsNotEnough:
				// 在提示信息中明确显示要消费多少积分
				{
					String dialogStr1 = mContext.getText(R.string.waps_ad_points_not_enough1).toString();
					String dialogStr2 = mContext.getText(R.string.waps_ad_points_not_enough2).toString();
					String dialogStr3 = mContext.getText(R.string.waps_ad_get_points_for_free).toString();
					
					// A null prefix becomes empty so the concatenation does not insert the text
					// "null".
					if(prefixText == null){
						prefixText = "";
					}
					// The prefix is prepended before the marker substitution, so any '#' or '@'
					// inside the prefix is also passed through StringUtils.change.
					dialogStr2 = prefixText + dialogStr2;
					// Hands the '#' marker with the spend count, and then the '@' marker with the
					// current point count, to StringUtils.change. The button text gets '@' with
					// the spend count.
					dialogStr2 = StringUtils.change(dialogStr2, "#", Integer.toString(WapsAdParams.mSendPointCount));
					dialogStr2 = StringUtils.change(dialogStr2, "@", Integer.toString(mPointCount));
					
					dialogStr3 = StringUtils.change(dialogStr3, "@", Integer.toString(WapsAdParams.mSendPointCount));
					// The positive button goes to showOffers, which still checks the SDK and the
					// offer switch before opening anything.
					new AlertDialog.Builder(mContext).setTitle(dialogStr1).setMessage(dialogStr2).setPositiveButton(dialogStr3, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							showOffers();
						}
					}).show();
				}
				break;
			case ENoUseRight:
				{
					final String dialogStr1 = mContext.getText(R.string.waps_ad_no_use_right1).toString();
					String dialogStr2 = mContext.getText(R.string.waps_ad_no_use_right2).toString();
					String dialogStr3 = mContext.getText(R.string.waps_ad_get_points_for_free).toString();
					final String dialogStr4 = mContext.getText(R.string.waps_ad_open_now).toString();
					
					if(prefixText == null){
						prefixText = "";
					}
					dialogStr2 = prefixText + dialogStr2;
					dialogStr2 = StringUtils.change(dialogStr2, "#", Integer.toString(WapsAdParams.mSendPointCount));
					dialogStr2 = StringUtils.change(dialogStr2, "@", Integer.toString(mPointCount));
					// Only this dialog type uses the postfix, and it is appended after the
					// substitution, so its markers are left alone.
					if(postfixText != null){
						dialogStr2 = dialogStr2 + postfixText;
					}
					dialogStr3 = StringUtils.change(dialogStr3, "@", Integer.toString(WapsAdParams.mSendPointCount));
					
					new AlertDialog.Builder(mContext).setTitle(dialogStr1).setMessage(dialogStr2).setPositiveButton(dialogStr3, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							showOffers();
						}
					}).setNegativeButton(dialogStr4, new DialogInterface.OnClickListener(){
						// The second button chains into the points-not-enough dialog with empty
						// prefix and postfix.
						public void onClick(DialogInterface dialog, int which) {
							creatDialog(DialogType.EPointsNotEnough, "", "");
						}
					}).show();
				}
				break;
			default:
				break;
		}
	}
	
	/** 获取积分结果的回调函数实现方式之一 */
	// 当积分个数更新成功的时候回调
	public void getUpdatePoints(String currencyName, int pointTotal){
		// The state and the count are stored before forwarding, so the callback can read them
		// through getPointCount.
		mUpdatePointSuccess = 1;
		mPointCount = pointTotal;
		
		if(null != mUpdatePointsCallback){
			mUpdatePointsCallback.getUpdatePoints();
		}
	}
	
	/** 获取积分结果的回调函数实现方式之一 */
	// 当积分个数更新失败的时候回调
	public void getUpdatePointsFailed(String error){
		// The old mPointCount is kept, but getPointCount and getPointCountString stop exposing it.
		mUpdatePointSuccess = -1;
		
		if(null != mUpdatePointsCallback){
			mUpdatePointsCallback.getUpdatePointsFailed();
		}
	}
	
	/** 当Waps的参数被初始化完成时的通知函数 */
	public void onWapsAdParamsInitOver() {
		Log.i("onWapsAdParamsInitOver", "onWapsAdParamsInitOver-1");
		// A failed fetch leaves mMainSwitcher at its initial -1, which is nonzero, so AppConnect
		// is still created. The individual switch checks (==1) then keep the ad features off.
		if(WapsAdParams.mMainSwitcher != 0){
			// 主开关不为0时，进行关于Waps服务的初始化，包括：获取AppConnect类的引用
			mAppConnect = AppConnect.getInstance(mContext);
			// 设置弹出信息的声音和图标
			setPushAudio(false);
			setPushIcon(R.drawable.push_icon);
		}
		
		// 通知外部初始化完成
		if(mWapsAdParamsEngineInitOverNotifier != null){
			// The listener is optional and may be null.
			mWapsAdParamsEngineInitOverNotifier.onWapsAdParamsEngineInitOver();
		}
	}
	
	/** 当用户成功启动游戏时自增一次 */
	public void addLaunchTimes(){
		// The count is increased in memory and written with commit, a synchronous write, under the
		// same file and key that getLaunchTimesFromPref reads.
		mLaunchTimes += 1;
		if(mContext != null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("WapsAd", Activity.MODE_PRIVATE);
			sharedPreferences.edit().putInt("WapsAd_launch_times", mLaunchTimes).commit();
		}
	}
	
	/** 从Pref中获得mLaunchTimes */
	private void getLaunchTimesFromPref(){
		if(mContext != null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("WapsAd", Activity.MODE_PRIVATE);
			// On a first run the key is absent, so the count starts at 0.
			mLaunchTimes = sharedPreferences.getInt("WapsAd_launch_times", 0);
		}
	}
	
	/** 获取启动参数的主开关，-1：没有得到过启动参数, 0: 主开关关闭, 1: 主开关打开 */
	public int getMainSwitcher(){
		// Reads the static value, so every engine instance in the process sees the same switch.
		return WapsAdParams.mMainSwitcher;
	}
}
