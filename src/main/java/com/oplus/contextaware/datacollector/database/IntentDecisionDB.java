package com.oplus.contextaware.datacollector.database;

import com.oplus.sdp.database.DatabaseBuilderFactory;
import com.oplus.sdp.decision.IntentDecisionDao;

public abstract class IntentDecisionDB extends DatabaseBuilderFactory {
    public abstract IntentDecisionDao intentDecisionDao();

    /**
     * Volatile so an instance written by one thread is seen fully built by other threads.
     */
    public static volatile IntentDecisionDB instance;

    public static final Companion companion = new Companion();

    public static final class Companion {
    }
}
