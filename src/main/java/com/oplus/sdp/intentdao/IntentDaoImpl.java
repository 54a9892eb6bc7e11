package com.oplus.sdp.intentdao;

import androidx.room.RoomDatabase;

/**
 * Holds the database for the intent_table DAO.
 */
public final class IntentDaoImpl implements IntentDao {
    public final RoomDatabase database;

    public IntentDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
