/*
 * Declares batch insert, lookup by id or from a given time, and deletion by id or by age for
 * ContextEntity records.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.ContextEntity;

public interface ContextEntryDao {
    void insertAll(ContextEntity... entities);

    ContextEntity[] getAll();

    ContextEntity get(int id);

    void deleteById(int id);

    void deleteOlderThan(long timestamp);

    ContextEntity[] getSince(long since);
}
