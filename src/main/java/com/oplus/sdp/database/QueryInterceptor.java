/*
 * Abstract SupportSQLiteProgram with no members of its own; task 0 of DispatchRunnable receives
 * one.
 */
package com.oplus.sdp.database;

public abstract class QueryInterceptor implements androidx.sqlite.db.SupportSQLiteProgram {}
