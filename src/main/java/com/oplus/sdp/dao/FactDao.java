/*
 * Declares reads of Fact rows by event code or subject, a latest-timestamp lookup, batch insert
 * and two kinds of deletion.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.Fact;

public interface FactDao {
    Fact[] getByEventCode(int eventCode);

    void insertAll(Fact... facts);

    void deleteByExpireTimestamp(long timestamp);

    Fact[] getBySubject(String subject);

    void deleteBySubject(String subject);

    Long getLatestTimestamp(int eventCode);
}
