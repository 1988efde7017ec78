/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.fentalix.screensaver.interfaces;

public interface ItemOnClickedListener
{
}
