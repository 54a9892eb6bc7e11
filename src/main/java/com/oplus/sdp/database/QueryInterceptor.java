package com.oplus.sdp.database;

/**
 * Implements QueryInterceptorApi. Task 0 of DispatchRunnable takes it as its third argument.
 */
public final class QueryInterceptor implements com.oplus.sdp.sqlite.QueryInterceptorApi {}
