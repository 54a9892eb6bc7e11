/*
 * Single-method callback contract; implementors put their reaction in onTrigger.
 */
package com.oplus.sdp.callback8;

public interface Listener {
    void onTrigger();
}
