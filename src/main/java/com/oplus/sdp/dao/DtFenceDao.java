package com.oplus.sdp.dao;

import com.oplus.metis.v2.persistent.entity.DtFence;

import java.util.ArrayList;

/**
 * Data access for the DtFence table, implemented by DtFenceDaoImpl.
 */
public interface DtFenceDao {
    long insert(DtFence dtFence);

    int deleteExpired(long timestamp);

    ArrayList<DtFence> getAll();
}
