/*
 * Lets outside code learn that WapsAdEngine's Waps setup has finished.
 */
package com.fentalix.wapsad;

public interface WapsAdParamsEngineInitOverNotifier {

	public void onWapsAdParamsEngineInitOver();
}
