/*
 * Final subclass of LocationFenceFact that declares no members and inherits all behaviour.
 */
package com.oplus.sdp.dao2;

public final class BusStationFenceDao extends LocationFenceFact {
}
