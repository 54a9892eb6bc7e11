/*
 * Contract to insert BtStateInfo records, fetch them all as an array, and delete by timestamp.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.entity.BtStateInfo;

public interface BtStateDao {
    void deleteBefore(long timestamp);

    BtStateInfo[] getAll();

    void insert(BtStateInfo btStateInfo);
}
