/*
 * Stand-in for the com.waps ad SDK (not available here): the points callback that WapsAdEngine
 * implements.
 */
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
