/*
 * Declares an interface with no members, so it carries no behavior of its own.
 */
package com.oplus.sdp.scenedata;

public interface IntentObserver {
}
