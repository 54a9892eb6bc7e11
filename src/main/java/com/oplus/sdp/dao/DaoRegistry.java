package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.entity.AppEnterExitRecord;

import java.util.ArrayList;

/**
 * Data access for the AppEnterExitRecord table, implemented by AppEnterExitRecordDao.
 */
public interface DaoRegistry {
    long insert(AppEnterExitRecord appRecord);

    int deleteBefore(long before);

    ArrayList<AppEnterExitRecord> getBetween(long start, long end);
}
