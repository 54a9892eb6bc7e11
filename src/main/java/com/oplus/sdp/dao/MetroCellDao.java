package com.oplus.sdp.dao;

import com.oplus.sdp.entity.MetroCell2;

/**
 * Access to MetroCell2 rows. insert accepts any number of cells in one call.
 */
public interface MetroCellDao {
    void deleteBefore(long timestamp);

    void deleteExpired(long timestamp);

    MetroCell2[] getAll();

    MetroCell2 getCell(long cid);

    MetroCell2[] getCellsSince(long timestamp);

    void insert(MetroCell2... cells);
}
