/*
 * Deletes, inserts and lists Ontology rows through Room. The constructor builds an insertion
 * adapter, which insertAll uses, and a package-and-state delete statement, which
 * updateRegisterState uses. getByRegisterState maps a filtered select into Ontology objects. Both
 * write methods open their own transaction after Room's suspending-transaction check.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.RoomDatabase;
import com.oplus.sdp.entity.Ontology;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OntologyDao2 implements OntologyDao {
    public final RoomDatabase db;
    public final OntologyInserter __insertionAdapterOfOntology;
    public final OntologyDeleteByPackageAndState __preparedStmtOfDeleteRegister;

    public OntologyDao2(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.__insertionAdapterOfOntology = new OntologyInserter(contextAwareDataBase);
        new OntologyDeleteById(contextAwareDataBase);
        new OntologyDeleteByPackage(contextAwareDataBase);
        this.__preparedStmtOfDeleteRegister = new OntologyDeleteByPackageAndState(contextAwareDataBase);
    }

    /**
     * Runs the delete statement: it removes the rows whose package_name equals packageName and
     * whose register_state equals registerState, and updates nothing.
     */
    @Override
    public final void updateRegisterState(int registerState, String packageName) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteRegister.acquire();
        // Parameters are bound in SQL order, packageName at 1 and registerState at 2, which is the
        // reverse of the argument order; a null packageName binds NULL, which matches no row under
        // =.
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }
        statement.bindLong(2, registerState);
        try {
            this.db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteRegister.release(statement);
        }
    }

    /**
     * All given ontologies are inserted in one transaction, so a failure on any element rolls back
     * the ones inserted before it.
     */
    @Override
    public final void insertAll(Ontology... ontologies) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfOntology.insert(ontologies);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Unlike the other reads in these DAOs, this select opens no transaction of its own; the list
     * is presized to the row count and returned empty when nothing matches.
     */
    @Override
    public final java.util.List<Ontology> getByRegisterState(int registerState) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Ontology WHERE register_state = ?", 1);
        query.bindLong(1, registerState);
        this.db.assertNotSuspendingTransaction();
        android.database.Cursor cursor = androidx.room.util.DBUtil.query(this.db, query, false, null);
        try {
            int id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int packageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int content = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ontology");
            int timestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int state = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "register_state");
            java.util.List<Ontology> ontologies = new java.util.ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Ontology ontology = new Ontology();
                ontology.id = cursor.getInt(id);
                // The "ontology" column fills the field of the same name; text columns holding
                // NULL stay null.
                ontology.packageName = cursor.isNull(packageName) ? null : cursor.getString(packageName);
                ontology.ontology = cursor.isNull(content) ? null : cursor.getString(content);
                ontology.timestamp = cursor.getLong(timestamp);
                ontology.registerState = cursor.getInt(state);
                ontologies.add(ontology);
            }
            return ontologies;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
