package com.oplus.sdp.database;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one compiled statement among callers. Subclasses supply the SQL through createSql. While
 * the shared statement is taken, acquire compiles a separate one instead of waiting.
 */
public abstract class SharedStatement {
    public abstract String createSql();

    public SharedStatement(final DatabaseBuilderFactory database) {
        com.oplus.sdp.xu.i.i((Object)database, "database");
        this.database = database;
        this.inUse = new AtomicBoolean(false);
        // Compiles the shared statement lazily on first use.
        final class StatementSupplier extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
            public StatementSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                final SharedStatement owner = SharedStatement.this;
                // createSql runs when the supplier is invoked, not during this constructor, so
                // subclass state set after super() is already in place.
                final String sql = owner.createSql();
                final DatabaseBuilderFactory db = owner.database;
                db.getClass();
                com.oplus.sdp.xu.i.i((Object)sql, "sql");
                // Both checks come before compileStatement, so a failing check leaves nothing
                // compiled.
                db.assertNotMainThread();
                db.assertNotInTransaction();
                return db.getOpenHelper().getWritableDatabase().compileStatement(sql);
            }
        }
        this.statement = com.oplus.sdp.c20.f.g(new StatementSupplier());
    }

    public final com.oplus.sdp.sqlite.CompiledStatement acquire() {
        this.database.assertNotMainThread();
        com.oplus.sdp.sqlite.CompiledStatement value;
        // compareAndSet lets only one caller hold the shared statement at a time. Others get a
        // statement compiled for that call alone.
        if (this.inUse.compareAndSet(false, true)) {
            value = (com.oplus.sdp.sqlite.CompiledStatement)this.statement.getValue();
        }
        else {
            final String sql = this.createSql();
            final DatabaseBuilderFactory database = this.database;
            database.getClass();
            com.oplus.sdp.xu.i.i((Object)sql, "sql");
            database.assertNotMainThread();
            database.assertNotInTransaction();
            value = database.getOpenHelper().getWritableDatabase().compileStatement(sql);
        }
        return value;
    }

    public final void release(final com.oplus.sdp.sqlite.CompiledStatement o) {
        com.oplus.sdp.xu.i.i((Object)o, "statement");
        // The comparison is by reference, so releasing a separately compiled statement leaves
        // inUse unchanged. Releasing the shared one from a caller that does not hold it clears the
        // flag early.
        if (o == (com.oplus.sdp.sqlite.CompiledStatement)this.statement.getValue()) {
            this.inUse.set(false);
        }
    }

    public final DatabaseBuilderFactory database;
    public final AtomicBoolean inUse;
    public final com.oplus.sdp.iu.j statement;
}
