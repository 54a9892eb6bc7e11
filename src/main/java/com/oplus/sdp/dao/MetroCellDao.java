package com.oplus.sdp.dao;

import com.oplus.sdp.entity.MetroCellEntity;

/**
 * Access to MetroCellEntity rows. insert accepts any number of cells in one call.
 */
public interface MetroCellDao {
    void deleteBefore(long timestamp);

    void deleteExpired(long timestamp);

    MetroCellEntity[] getAll();

    MetroCellEntity getCell(long cid);

    MetroCellEntity[] getCellsSince(long timestamp);

    void insert(MetroCellEntity... cells);
}
