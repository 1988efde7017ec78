/*
 * Robolectric tests of WapsAdEngine's points handling and traffic-exchange status, and of
 * WapsAdParamsEngine's XML parsing and main switch. The tests set the static WapsAdParams
 * directly. The engine() helper marks a successful fetch with the given switches and points rules
 * before it builds the engine and calls onWapsAdParamsInitOver. Each callback appends a word to
 * mCalls, so one string checks both how many callbacks came and in what order.
 */
package com.fentalix.wapsad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fentalix.tool.StringUtils;
import com.waps.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WapsAdEngineTest {
	private final StringBuilder mCalls = new StringBuilder();
	private final WapsAdEngine.UpdatePointsCallback mCallback = new WapsAdEngine.UpdatePointsCallback() {
		public void getUpdatePoints() {
			mCalls.append("ok ");
		}

		public void getUpdatePointsFailed() {
			mCalls.append("failed ");
		}
	};
	private Context mContext;

	@Before
	public void setUp() {
		TestSupport.resetAdParams();
		mContext = RuntimeEnvironment.getApplication();
	}

	/** An engine whose parameters arrived with the given switches and points rules. */
	private WapsAdEngine engine(int offers, int openTime, int spend) {
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsSuccess;
		WapsAdParams.mContainerSwitcher = 1;
		WapsAdParams.mShowOffersSwitcher = offers;
		WapsAdParams.mPushExitSwitcher = 1;
		WapsAdParams.mOpenTime = openTime;
		WapsAdParams.mSendPointCount = spend;
		WapsAdParams.mMainSwitcher = 1;
		WapsAdEngine engine = new WapsAdEngine(mContext, null, mCallback);
		// onWapsAdParamsInitOver runs only after every parameter is set, so the engine starts from
		// them.
		engine.onWapsAdParamsInitOver();
		return engine;
	}

	@Test
	public void pointsAreFetchedAndSpentThroughTheCallbacks() {
		WapsAdEngine engine = engine(1, 0, 20);
		// Before any fetch, the count is -2 and the count string is null.
		assertEquals(-2, engine.getPointCount());
		assertNull(engine.getPointCountString());
		AppConnect.setPointsForTest(30);
		engine.getPoints(mCallback);
		assertEquals(30, engine.getPointCount());
		// Spending at 30 points leaves 10. Spending again with 10, below the 20 needed, fails: the
		// count becomes -1 and the callback logs "failed".
		engine.spendPoints(mCallback);
		assertEquals(10, engine.getPointCount());
		engine.spendPoints(mCallback);
		assertEquals(-1, engine.getPointCount());
		assertEquals("ok ok failed ", mCalls.toString());
	}

	@Test
	public void trafficExchangeStatusFollowsParametersLaunchesAndPoints() {
		// Without init, the status comes straight from the fetch state: not yet fetched, then
		// failed.
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EHaveNotGotParams;
		WapsAdEngine engine = new WapsAdEngine(mContext, null, null);
		assertEquals(TrafficExchangeStatus.ENeverGotTrafficExchange, engine.getTrafficExchangeStatus());
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsFailed;
		assertEquals(TrafficExchangeStatus.EGetTrafficExchangeFailed, engine.getTrafficExchangeStatus());

		assertEquals(TrafficExchangeStatus.ETrafficExchangeNotOpen, engine(0, 0, 20).getTrafficExchangeStatus());
		// With openTime 2, one launch is below the limit and the second reaches it.
		engine = engine(1, 2, 20);
		engine.addLaunchTimes();
		assertEquals(TrafficExchangeStatus.EHaveNotReachLaunchTimeLimit, engine.getTrafficExchangeStatus());
		engine.addLaunchTimes();
		assertEquals(TrafficExchangeStatus.ENeverGotPointCount, engine.getTrafficExchangeStatus());
		// the launch count lives on in the preferences
		assertEquals(TrafficExchangeStatus.ENeverGotPointCount, engine(1, 2, 20).getTrafficExchangeStatus());

		// 20 points against a spend of 20 is not enough, while 21 is enough, so the count must be
		// strictly greater than the spend.
		AppConnect.setPointsForTest(20);
		engine.getPoints(mCallback);
		assertEquals(TrafficExchangeStatus.EPointCountNotEnough, engine.getTrafficExchangeStatus());
		AppConnect.setPointsForTest(21);
		engine.getPoints(mCallback);
		assertEquals(TrafficExchangeStatus.EPointCountEnough, engine.getTrafficExchangeStatus());
	}

	@Test
	public void mainSwitcherIsOffOnlyWhenAllThreeAre() throws Exception {
		WapsAdParamsEngine params = new WapsAdParamsEngine(mContext, null);
		// The type 2 btn carries openTime, spendPointCount and booleanBlacklist, and these fill
		// mOpenTime and mSendPointCount.
		params.getParametersFromXML(StringUtils.changeStringToInputStream(
				"<params><btn type=\"1\" adButton=\"0\"/><btn type=\"2\" adButton=\"0\" openTime=\"4\""
				+ " pointNum=\"10\" spendPointCount=\"15\" booleanBlacklist=\"0\"/><btn type=\"3\" adButton=\"1\"/></params>"));
		assertEquals(4, WapsAdParams.mOpenTime);
		assertEquals(15, WapsAdParams.mSendPointCount);
		// With the blacklist flag at 0, the main switch comes out 1. With the flag at 1,
		// rejectBlackList followed by initMainSwithcer gives 0. After a reset to -1, the result is
		// -1.
		params.rejectBlackList();
		params.initMainSwithcer();
		assertEquals(1, WapsAdParams.mMainSwitcher);

		WapsAdParams.mIsBlackList = 1;
		params.rejectBlackList();
		params.initMainSwithcer();
		assertEquals(0, WapsAdParams.mMainSwitcher);

		TestSupport.resetAdParams();
		params.initMainSwithcer();
		assertEquals(-1, WapsAdParams.mMainSwitcher);
	}
}
