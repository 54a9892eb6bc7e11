/*
 * Abstract Room database with one DAO, which IntentDecisionDB_Impl supplies together with the
 * schema, plus a volatile slot for a shared instance and a lock object for it.
 */
package com.oplus.contextaware.datacollector.database;

import androidx.room.RoomDatabase;
import com.oplus.sdp.decision.IntentDecisionDao;

public abstract class IntentDecisionDB extends RoomDatabase {
    public abstract IntentDecisionDao intentDecisionDao();

    public static volatile IntentDecisionDB instance;

    /**
     * Guards the creation of instance.
     */
    public static final Object lock = new Object();

    public static final Companion companion = new Companion();

    public static final class Companion {
    }
}
