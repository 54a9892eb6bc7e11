package com.oplus.sdp.collectorapi;

/**
 * The data collector service that Koin binds as a singleton to a DataCollectorServiceImpl. It
 * declares no members.
 */
public interface DataCollectorService {
}
