package com.oplus.sdp.lcservice;

import com.oplus.sdp.datasource.LcDataSource;

/**
 * The single LcDataSource. Creation happens under lock, so racing first calls build one
 * instance.
 */
public final class LcService implements LcDataSource {
    public static final Object lock = new Object();
    public static volatile LcService instance;
}
