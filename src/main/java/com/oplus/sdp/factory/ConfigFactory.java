package com.oplus.sdp.factory;

/**
 * The state marker that TdbBackupUtils reads before it wraps a restored graph in a model.
 */
public final class ConfigFactory {
    public static final int STATE = 0;

    private ConfigFactory() {
    }
}
