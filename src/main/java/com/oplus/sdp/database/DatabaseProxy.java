package com.oplus.sdp.database;

/**
 * Implements DatabaseApi. Task 0 of DispatchRunnable takes it as its first argument.
 */
public final class DatabaseProxy implements com.oplus.sdp.sqlite.DatabaseApi {
}
