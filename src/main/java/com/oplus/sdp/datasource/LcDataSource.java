package com.oplus.sdp.datasource;

/**
 * The data source that Koin binds to the single LcService. It declares no members.
 */
public interface LcDataSource {
}
