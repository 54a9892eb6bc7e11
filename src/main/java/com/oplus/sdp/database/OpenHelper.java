/*
 * Abstract SQLite open helper that also serves as Room's delegating helper. getWritableDatabase
 * runs validateOpen once, guarded by the initialized flag, and that validation requires
 * getDatabaseName to return a non-null name.
 */
package com.oplus.sdp.database;

import androidx.room.DatabaseConfiguration;

import java.io.File;
import java.io.IOException;

public abstract class OpenHelper implements androidx.sqlite.db.SupportSQLiteOpenHelper, androidx.room.DelegatingOpenHelper {
    public boolean initialized;
    public DatabaseConfiguration helper;

    @Override
    public final androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase() {
        // initialized becomes true only after validateOpen returns normally, so a throw leaves it
        // false and the next call validates again.
        if (!this.initialized) {
            this.validateOpen(true);
            this.initialized = true;
        }
        throw null;
    }

    public final void validateOpen(final boolean writable) {
        // A null database name is reported as an IllegalStateException.
        if (this.getDatabaseName() != null) {
            throw null;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(final boolean enabled) {
        throw null;
    }

    @Override
    public final androidx.sqlite.db.SupportSQLiteDatabase getReadableDatabase() {
        return null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    public final void copyDatabaseFrom(File file) throws IOException {
        throw new IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!");
    }
}
