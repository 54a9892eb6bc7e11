/*
 * Abstract base that exposes the SupportSQLiteDatabase contract and adds no members of its own.
 */
package com.oplus.sdp.database;

public abstract class DatabaseProxy implements androidx.sqlite.db.SupportSQLiteDatabase {
}
