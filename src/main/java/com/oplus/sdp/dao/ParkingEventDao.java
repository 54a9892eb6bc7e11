package com.oplus.sdp.dao;

import com.oplus.sdp.entity.ParkingEvent;

/**
 * Data access for the ParkingEvent table.
 */
public interface ParkingEventDao {
    void insert(ParkingEvent parkingEvent);

    ParkingEvent[] getAll();

    /**
     * Removes every row.
     */
    void clear();
}
