/*
 * Behaves as DefaultDao except that it reports its own statistics identifier.
 */
package com.oplus.sdp.dao2;

public final class HospitalDao extends DefaultDao {
    @Override
    public String fireStatisticsId() {
        return "hospital_dao";
    }
}
