/*
 * Contract with a single no-argument refresh callback for implementers to define.
 */
package com.oplus.sdp.aibrief;

public interface IntentRefreshListener {
    void refresh();
}
