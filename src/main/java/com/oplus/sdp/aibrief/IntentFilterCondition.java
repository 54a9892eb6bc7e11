/*
 * Contract with a single boolean isValid check for implementers to define.
 */
package com.oplus.sdp.aibrief;

public interface IntentFilterCondition {
    boolean isValid();
}
