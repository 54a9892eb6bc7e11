package com.oplus.sdp.decision;

import java.util.List;

/**
 * Data access for the intent_decision table of IntentDecisionDB.
 */
public interface IntentDecisionDao {
    void insert(IntentDecision intentDecision);

    /**
     * Returns the rows recorded after startTime, oldest first.
     */
    List<IntentDecision> queryByTime(long startTime);
}
