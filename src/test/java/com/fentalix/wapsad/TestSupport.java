package com.fentalix.wapsad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.waps.AppConnect;

import java.io.IOException;
import java.net.URI;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import paramserver.ParamsServer;

/** Shared by the tests: the stand-in parameter server, fresh ad parameters, waiting for tasks. */
public final class TestSupport {
	private static ParamsServer sServer;

	/** Starts the stand-in server at the address the build gives; the returned config is live. */
	public static Properties startParamsServer() throws IOException {
		// Any earlier server is stopped first so its port is free again.
		stopParamsServer();
		Properties config = ParamsServer.loadConfig();
		// Only the port of the build's wapsad.params.url is used.
		sServer = new ParamsServer(config,
				URI.create(System.getProperty("wapsad.params.url")).getPort());
		return config;
	}

	public static void stopParamsServer() {
		if (sServer != null) {
			sServer.stop();
			sServer = null;
		}
	}

	/** The parameters as before any fetch, and an unpaid stand-in with no session. */
	public static void resetAdParams() {
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EHaveNotGotParams;
		// -1 marks each value as not received yet, apart from the black list flag, which is
		// cleared to 0.
		WapsAdParams.mSendPointCount = -1;
		WapsAdParams.mShowOffersSwitcher = -1;
		WapsAdParams.mContainerSwitcher = -1;
		WapsAdParams.mPushExitSwitcher = -1;
		WapsAdParams.mOpenTime = -1;
		WapsAdParams.mPassNum = -1;
		WapsAdParams.mMainSwitcher = -1;
		WapsAdParams.mIsBlackList = 0;
		AppConnect.setPointsForTest(0);
		// Ends the current session, so no session carries over from one test to the next.
		AppConnect.getInstance(null).finalize();
	}

	/** The first view of the given class in the tree, depth first. */
	public static <T extends View> T find(View root, Class<T> type) {
		// The root itself is checked before its children; null when no view in the tree matches.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds, while background tasks finish. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The looper is idled before every check so the condition sees posted work; after 10 s the
		// test fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The 20 ms sleep gives background threads time to move on.
			Thread.sleep(20);
		}
	}
}
