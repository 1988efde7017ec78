/*
 * Stand-in for the com.waps ad SDK (not available here). Points answer unpaid: the balance is 0
 * until a test's own call to setPointsForTest changes it; spending more than the balance fails.
 * The offers wall, "more" and the push ad are a toast each.
 */
package com.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect sInstance;
	private static int sPoints = 0;

	private Context mContext;

	public static AppConnect getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppConnect();
		}
		sInstance.mContext = context;
		return sInstance;
	}

	/** For tests only: the balance that the next answers report. */
	public static void setPointsForTest(int points) {
		sPoints = points;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", sPoints);
	}

	public void spendPoints(int count, UpdatePointsNotifier notifier) {
		if (count > sPoints) {
			notifier.getUpdatePointsFailed("积分不足");
		} else {
			sPoints -= count;
			notifier.getUpdatePoints("积分", sPoints);
		}
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "积分墙", Toast.LENGTH_SHORT).show();
	}

	public void showMore(Context context) {
		Toast.makeText(context, "更多应用", Toast.LENGTH_SHORT).show();
	}

	public void getPushAd() {
		Toast.makeText(mContext, "推送广告", Toast.LENGTH_SHORT).show();
	}

	/** The stand-in's push ad is a toast: it has no icon or sound to set. */
	public void setPushIcon(int resourceID) {
	}

	public void setPushAudio(boolean isAudioOpen) {
	}

	/** Ends this session: the next getInstance starts a new one. */
	public void finalize() {
		sInstance = null;
	}
}
