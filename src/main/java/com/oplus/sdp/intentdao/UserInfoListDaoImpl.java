package com.oplus.sdp.intentdao;

import androidx.room.RoomDatabase;

/**
 * Holds the database for the user_info_list DAO.
 */
public final class UserInfoListDaoImpl implements UserInfoListDao {
    public final RoomDatabase database;

    public UserInfoListDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
