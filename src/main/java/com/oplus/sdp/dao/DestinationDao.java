/*
 * Declares destination storage: listing all, filtering by three string keys, inserting one with a
 * returned long, and deleting by age.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.entity.DestinationInfo;

import java.util.ArrayList;

public interface DestinationDao {
    ArrayList getAllDestinations();
    ArrayList queryDestinations(String threeGpp, String geofenceId, String preparationTime);

    long insertDestination(DestinationInfo destinationInfo);

    int deleteOlderThan(long maxTimestamp);
}
