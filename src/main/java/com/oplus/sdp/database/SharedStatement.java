/*
 * Hands out compiled statements for the SQL that a subclass supplies through createSql, reusing
 * one lazily compiled shared statement whenever it is free. acquire claims it by flipping inUse
 * from false to true; a caller that finds it taken compiles its own copy. release frees only the
 * shared instance, so pair each acquire with a release of the same object, off the main thread.
 */
package com.oplus.sdp.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatement {
    public abstract String createSql();

    public SharedStatement(final RoomDatabase database) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)database, "database");
        this.database = database;
        this.inUse = new AtomicBoolean(false);
        // Compiles the shared statement lazily on first use.
        final class StatementSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public StatementSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                final SharedStatement owner = SharedStatement.this;
                final String sql = owner.createSql();
                final RoomDatabase db = owner.database;
                db.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)sql, "sql");
                // Both compile paths refuse the main thread and a suspending transaction before
                // they open the writable database.
                db.assertNotMainThread();
                db.assertNotSuspendingTransaction();
                return db.getOpenHelper().getWritableDatabase().compileStatement(sql);
            }
        }
        this.statement = kotlin.LazyKt.lazy(new StatementSupplier());
    }

    public final androidx.sqlite.db.SupportSQLiteStatement acquire() {
        this.database.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement value;
        // Example: thread A wins the compare-and-set and gets the shared statement; thread B,
        // calling before A releases, loses and compiles a separate copy.
        if (this.inUse.compareAndSet(false, true)) {
            value = (androidx.sqlite.db.SupportSQLiteStatement)this.statement.getValue();
        }
        else {
            final String sql = this.createSql();
            final RoomDatabase database = this.database;
            database.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)sql, "sql");
            database.assertNotMainThread();
            database.assertNotSuspendingTransaction();
            value = database.getOpenHelper().getWritableDatabase().compileStatement(sql);
        }
        return value;
    }

    public final void release(final androidx.sqlite.db.SupportSQLiteStatement o) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)o, "statement");
        // Reference comparison: releasing a separately compiled copy leaves inUse untouched.
        if (o == (androidx.sqlite.db.SupportSQLiteStatement)this.statement.getValue()) {
            this.inUse.set(false);
        }
    }

    public final RoomDatabase database;
    public final AtomicBoolean inUse;
    public final kotlin.Lazy statement;
}
