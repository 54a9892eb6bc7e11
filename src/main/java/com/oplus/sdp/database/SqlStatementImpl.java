/*
 * Abstract SupportSQLiteStatement base that adds no members beyond the interface contract.
 */
package com.oplus.sdp.database;

public abstract class SqlStatementImpl implements androidx.sqlite.db.SupportSQLiteStatement {}
