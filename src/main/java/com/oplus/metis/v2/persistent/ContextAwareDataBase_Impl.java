/*
 * Defines the schema of a Room database with ten tables and hands out one lazily built DAO per
 * table group. e() wires an open helper whose callback creates every table and index, drops them,
 * turns on foreign keys when the database opens, and checks the stored schema against what the
 * code expects. d() returns an e_2 built over the same ten table names, so this list and the
 * CREATE statements must stay in step. The eight getters share one pattern: a volatile field is
 * read without a lock, then filled once under synchronized(this), so every caller gets the same
 * DAO instance.
 */
package com.oplus.metis.v2.persistent;

import android.content.Context;

import androidx.room.e_2;
import androidx.room.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import dao.AppRecordsDao;
import dao.AppRecordsDaoImpl;
import dao.EventRecordsDao;
import dao.EventRecordsDaoImpl;
import dao.IntentDao;
import dao.IntentDaoImpl;
import dao.IntentStrategyDao;
import dao.IntentStrategyDaoImpl;
import dao.OntologyDao;
import dao.OntologyDaoImpl;
import dao.OrderTimeDao;
import dao.OrderTimeDaoImpl;
import dao.RedBookPoiDao;
import dao.RedBookPoiDaoImpl;
import dao.RuleDao;
import dao.RuleDaoImpl;

/**
 * The eight volatile fields below start as null and are each filled at most once by their getter.
 * Each DAO is constructed with this database instance.
 */
public final class ContextAwareDataBase_Impl extends ContextAwareDataBase {
    /**
     * volatile lets the unlocked first read in each getter see either null or a fully constructed
     * DAO, never one that is only half built.
     */
    public volatile OrderTimeDaoImpl orderTimeDao;
    public volatile OntologyDaoImpl ontologyDao;
    public volatile RuleDaoImpl ruleDao;
    public volatile AppRecordsDaoImpl appRecordsDao;
    public volatile EventRecordsDaoImpl eventRecordsDao;
    public volatile IntentDaoImpl intentDao;
    public volatile RedBookPoiDaoImpl redBookPoiDao;
    public volatile IntentStrategyDaoImpl intentStrategyDao;

    /**
     * Builds an e_2 from this database, two empty maps and the ten table names. Each name must
     * match a table created in the callback's a(db), or the two lists drift apart.
     */
    @Override
    public final e_2 d() {
        // Both maps are created empty, with capacity 0, so no extra entries reach the e_2
        // constructor beyond the plain table list.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new e_2(this, shadowTables, viewTables, "Rule", "Ontology", "AppRecords", "EventRecords", "ScenicAreaEventRecords", "Intent", "RedBookPoi", "RedBookPoiEventRecords", "OrderTime", "IntentStrategy");
    }

    /**
     * Builds the open helper from the callback below, 8, and two hash strings, then wraps it in a
     * p0.b_2 using the context and string taken from the configuration. A null context ends in
     * IllegalArgumentException, before any p0.b_2 is created.
     */
    @Override
    public final o0.c_2 e(androidx.room.a_2 configuration) {
        androidx.room.i_2 openHelper = new androidx.room.i_2(configuration, new androidx.room.i_2.a_2(8) {
            // Runs every CREATE statement in turn. Because each uses IF NOT EXISTS, running it on
            // a file that already holds a table leaves that table as it is. EventRecords is
            // created before the two tables whose foreign keys point at it.
            @Override
            public final void a(p0.a_2 db) {
                // When an insert leaves out timestamp or register_state, SQLite fills them from
                // the DEFAULT clauses, CURRENT_TIMESTAMP and 0. The g(db) check below expects
                // these exact default texts.
                db.a("CREATE TABLE IF NOT EXISTS `Rule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `name` TEXT, `rule` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `register_state` INTEGER NOT NULL DEFAULT 0)");
                db.a("CREATE TABLE IF NOT EXISTS `Ontology` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `ontology` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `register_state` INTEGER NOT NULL DEFAULT 0)");
                db.a("CREATE TABLE IF NOT EXISTS `AppRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `pid` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // The unique index is on timestamp alone. Two AppRecords rows with the same
                // timestamp value cannot both be stored, even if their package_name or pid differ.
                db.a("CREATE UNIQUE INDEX IF NOT EXISTS `index_AppRecords_timestamp` ON `AppRecords` (`timestamp`)");
                db.a("CREATE TABLE IF NOT EXISTS `EventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // Uniqueness covers the pair. Event 3 at timestamp 100 and event 4 at timestamp
                // 100 can both be stored, but a second row for event 3 at timestamp 100 is
                // rejected.
                db.a("CREATE UNIQUE INDEX IF NOT EXISTS `index_EventRecords_event_timestamp` ON `EventRecords` (`event`, `timestamp`)");
                db.a("CREATE TABLE IF NOT EXISTS `ScenicAreaEventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityName` TEXT, `eventRecordsID` INTEGER NOT NULL, FOREIGN KEY(`eventRecordsID`) REFERENCES `EventRecords`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.a("CREATE UNIQUE INDEX IF NOT EXISTS `index_ScenicAreaEventRecords_eventRecordsID` ON `ScenicAreaEventRecords` (`eventRecordsID`)");
                // Intent has no surrogate id. The composite key (intentId, policy) lets one
                // intentId appear once per policy, for example (5, "a") and (5, "b").
                db.a("CREATE TABLE IF NOT EXISTS `Intent` (`intentId` INTEGER NOT NULL, `policy` TEXT NOT NULL, `endTimestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`intentId`, `policy`))");
                // province and city are NOT NULL with no default, so an insert must supply both.
                // deadLine falls back to 0.
                db.a("CREATE TABLE IF NOT EXISTS `RedBookPoi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `administrativeDistrict` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `poiList` TEXT, `deadLine` INTEGER NOT NULL DEFAULT 0)");
                // Mirrors ScenicAreaEventRecords: a cascading foreign key to EventRecords plus a
                // unique index, so each event record has at most one coordinate row.
                db.a("CREATE TABLE IF NOT EXISTS `RedBookPoiEventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `eventRecordsID` INTEGER NOT NULL, FOREIGN KEY(`eventRecordsID`) REFERENCES `EventRecords`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.a("CREATE UNIQUE INDEX IF NOT EXISTS `index_RedBookPoiEventRecords_eventRecordsID` ON `RedBookPoiEventRecords` (`eventRecordsID`)");
                db.a("CREATE TABLE IF NOT EXISTS `OrderTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventCode` TEXT NOT NULL, `serviceType` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `orderId` TEXT NOT NULL)");
                // isNaturalDay is the only column here with a default, 0. minutes and times must
                // be supplied on each insert.
                db.a("CREATE TABLE IF NOT EXISTS `IntentStrategy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intentId` INTEGER NOT NULL, `policyName` TEXT NOT NULL, `intentType` TEXT NOT NULL, `minutes` INTEGER NOT NULL, `isNaturalDay` INTEGER NOT NULL DEFAULT 0, `times` INTEGER NOT NULL)");
                // This index is not UNIQUE, so several IntentStrategy rows may share the same
                // (intentId, policyName) pair. g(db) checks it with the unique flag set to false.
                db.a("CREATE INDEX IF NOT EXISTS `index_IntentStrategy_intentId_policyName` ON `IntentStrategy` (`intentId`, `policyName`)");
                // The single row with id 42 stores the identity hash. INSERT OR REPLACE keeps that
                // row unique if the statement runs again. The hash string is the same one passed
                // first to the i_2 constructor below.
                db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c10b031cce96126d15653c9e7e601489')");
            }

            // Drops all ten tables, then walks the callback list g. room_master_table is not
            // dropped here.
            @Override
            public final void b(p0.a_2 db) {
                db.a("DROP TABLE IF EXISTS `Rule`");
                db.a("DROP TABLE IF EXISTS `Ontology`");
                db.a("DROP TABLE IF EXISTS `AppRecords`");
                db.a("DROP TABLE IF EXISTS `EventRecords`");
                db.a("DROP TABLE IF EXISTS `ScenicAreaEventRecords`");
                db.a("DROP TABLE IF EXISTS `Intent`");
                db.a("DROP TABLE IF EXISTS `RedBookPoi`");
                db.a("DROP TABLE IF EXISTS `RedBookPoiEventRecords`");
                db.a("DROP TABLE IF EXISTS `OrderTime`");
                db.a("DROP TABLE IF EXISTS `IntentStrategy`");
                // Each entry in g is only read and has getClass() called on it. No other method of
                // the entries is invoked, and a null list skips the loop.
                List<h_2.b_2> list = ContextAwareDataBase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ContextAwareDataBase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            // Takes no connection and does nothing beyond the same pass over g as b(db).
            @Override
            public final void c() {
                List<h_2.b_2> list = ContextAwareDataBase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ContextAwareDataBase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public final void d(p0.a_2 db) {
                ContextAwareDataBase_Impl.this.a = db;
                db.a("PRAGMA foreign_keys = ON");
                ContextAwareDataBase_Impl.this.g(db);
                List<h_2.b_2> list = ContextAwareDataBase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ContextAwareDataBase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            // Passes the connection to m0.b_2.a and does nothing else.
            @Override
            public final void f(p0.a_2 db) {
                m0.b_2.a(db);
            }

            // Checks the live schema table by table, in the same order as the CREATE statements.
            // For each table it builds an expected m0.c_2 from columns, foreign keys and indices,
            // reads the found one with m0.c_2.a(db, name), and compares them with equals. The
            // first mismatch returns a false result whose message shows both sides, so the
            // remaining tables go unchecked. If all ten match, the result is (null, true).
            @Override
            public final androidx.room.i_2.b_2 g(p0.a_2 db) {
                HashMap ruleColumns = new HashMap(6);
                // Each column entry holds the name, type, a flag matching NOT NULL in the DDL, its
                // position in the primary key (0 when it is not part of the key), and the default
                // text. For example, id is INTEGER, NOT NULL, at key position 1 and has no
                // default.
                ruleColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                ruleColumns.put("package_name", new m0.c_2.a_2("package_name", "TEXT", false, 0, null, 1));
                ruleColumns.put("name", new m0.c_2.a_2("name", "TEXT", false, 0, null, 1));
                ruleColumns.put("rule", new m0.c_2.a_2("rule", "TEXT", false, 0, null, 1));
                // The default must be the same text as in the CREATE statement. Changing DEFAULT
                // CURRENT_TIMESTAMP in one place only would make the equals check fail.
                ruleColumns.put("timestamp", new m0.c_2.a_2("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                ruleColumns.put("register_state", new m0.c_2.a_2("register_state", "INTEGER", true, 0, "0", 1));
                HashSet ruleForeignKeys = new HashSet(0);
                HashSet ruleIndices = new HashSet(0);
                m0.c_2 ruleExpected = new m0.c_2("Rule", ruleColumns, ruleForeignKeys, ruleIndices);
                m0.c_2 ruleFound = m0.c_2.a(db, "Rule");
                // The message names the table and its entity class, then prints the expected and
                // found descriptions one after the other.
                if (!ruleExpected.equals(ruleFound)) {
                    return new androidx.room.i_2.b_2("Rule(com.oplus.metis.v2.persistent.entity.Rule).\n Expected:\n" + ruleExpected + "\n Found:\n" + ruleFound, false);
                }
                HashMap ontologyColumns = new HashMap(5);
                ontologyColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                ontologyColumns.put("package_name", new m0.c_2.a_2("package_name", "TEXT", false, 0, null, 1));
                ontologyColumns.put("ontology", new m0.c_2.a_2("ontology", "TEXT", false, 0, null, 1));
                ontologyColumns.put("timestamp", new m0.c_2.a_2("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                ontologyColumns.put("register_state", new m0.c_2.a_2("register_state", "INTEGER", true, 0, "0", 1));
                HashSet ontologyForeignKeys = new HashSet(0);
                HashSet ontologyIndices = new HashSet(0);
                m0.c_2 ontologyExpected = new m0.c_2("Ontology", ontologyColumns, ontologyForeignKeys, ontologyIndices);
                m0.c_2 ontologyFound = m0.c_2.a(db, "Ontology");
                if (!ontologyExpected.equals(ontologyFound)) {
                    return new androidx.room.i_2.b_2("Ontology(com.oplus.metis.v2.persistent.entity.Ontology).\n Expected:\n" + ontologyExpected + "\n Found:\n" + ontologyFound, false);
                }
                HashMap appRecordsColumns = new HashMap(4);
                appRecordsColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                appRecordsColumns.put("package_name", new m0.c_2.a_2("package_name", "TEXT", false, 0, null, 1));
                appRecordsColumns.put("pid", new m0.c_2.a_2("pid", "INTEGER", true, 0, null, 1));
                appRecordsColumns.put("timestamp", new m0.c_2.a_2("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                HashSet appRecordsForeignKeys = new HashSet(0);
                HashSet appRecordsIndices = new HashSet(1);
                // The final true marks the index as unique, matching the CREATE UNIQUE INDEX
                // statement for AppRecords.
                appRecordsIndices.add(new m0.c_2.d_2("index_AppRecords_timestamp", Arrays.asList("timestamp"), true));
                m0.c_2 appRecordsExpected = new m0.c_2("AppRecords", appRecordsColumns, appRecordsForeignKeys, appRecordsIndices);
                m0.c_2 appRecordsFound = m0.c_2.a(db, "AppRecords");
                if (!appRecordsExpected.equals(appRecordsFound)) {
                    return new androidx.room.i_2.b_2("AppRecords(com.oplus.metis.v2.persistent.entity.AppRecord).\n Expected:\n" + appRecordsExpected + "\n Found:\n" + appRecordsFound, false);
                }
                HashMap eventRecordsColumns = new HashMap(3);
                eventRecordsColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                eventRecordsColumns.put("event", new m0.c_2.a_2("event", "INTEGER", true, 0, null, 1));
                eventRecordsColumns.put("timestamp", new m0.c_2.a_2("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                HashSet eventRecordsForeignKeys = new HashSet(0);
                HashSet eventRecordsIndices = new HashSet(1);
                // The column order (event, timestamp) is part of what is compared, so it must stay
                // the same as in the DDL.
                eventRecordsIndices.add(new m0.c_2.d_2("index_EventRecords_event_timestamp", Arrays.asList("event", "timestamp"), true));
                m0.c_2 eventRecordsExpected = new m0.c_2("EventRecords", eventRecordsColumns, eventRecordsForeignKeys, eventRecordsIndices);
                m0.c_2 eventRecordsFound = m0.c_2.a(db, "EventRecords");
                if (!eventRecordsExpected.equals(eventRecordsFound)) {
                    return new androidx.room.i_2.b_2("EventRecords(com.oplus.metis.v2.persistent.entity.EventRecord).\n Expected:\n" + eventRecordsExpected + "\n Found:\n" + eventRecordsFound, false);
                }
                HashMap scenicColumns = new HashMap(3);
                scenicColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                scenicColumns.put("cityName", new m0.c_2.a_2("cityName", "TEXT", false, 0, null, 1));
                scenicColumns.put("eventRecordsID", new m0.c_2.a_2("eventRecordsID", "INTEGER", true, 0, null, 1));
                HashSet scenicForeignKeys = new HashSet(1);
                // The arguments run in this order: referenced table, on-delete action (CASCADE),
                // on-update action (NO ACTION), local columns and referenced columns. This matches
                // the DDL's ON UPDATE NO ACTION ON DELETE CASCADE.
                scenicForeignKeys.add(new m0.c_2.b_2("EventRecords", "CASCADE", "NO ACTION", Arrays.asList("eventRecordsID"), Arrays.asList("id")));
                HashSet scenicIndices = new HashSet(1);
                scenicIndices.add(new m0.c_2.d_2("index_ScenicAreaEventRecords_eventRecordsID", Arrays.asList("eventRecordsID"), true));
                m0.c_2 scenicExpected = new m0.c_2("ScenicAreaEventRecords", scenicColumns, scenicForeignKeys, scenicIndices);
                m0.c_2 scenicFound = m0.c_2.a(db, "ScenicAreaEventRecords");
                if (!scenicExpected.equals(scenicFound)) {
                    return new androidx.room.i_2.b_2("ScenicAreaEventRecords(com.oplus.metis.v2.persistent.entity.ScenicAreaEventRecords).\n Expected:\n" + scenicExpected + "\n Found:\n" + scenicFound, false);
                }
                HashMap intentColumns = new HashMap(3);
                // intentId and policy carry key positions 1 and 2, matching PRIMARY KEY(intentId,
                // policy). Swapping them in the DDL would fail this check.
                intentColumns.put("intentId", new m0.c_2.a_2("intentId", "INTEGER", true, 1, null, 1));
                intentColumns.put("policy", new m0.c_2.a_2("policy", "TEXT", true, 2, null, 1));
                intentColumns.put("endTimestamp", new m0.c_2.a_2("endTimestamp", "INTEGER", true, 0, "0", 1));
                HashSet intentForeignKeys = new HashSet(0);
                HashSet intentIndices = new HashSet(0);
                m0.c_2 intentExpected = new m0.c_2("Intent", intentColumns, intentForeignKeys, intentIndices);
                m0.c_2 intentFound = m0.c_2.a(db, "Intent");
                if (!intentExpected.equals(intentFound)) {
                    return new androidx.room.i_2.b_2("Intent(com.oplus.metis.v2.persistent.entity.Intent).\n Expected:\n" + intentExpected + "\n Found:\n" + intentFound, false);
                }
                HashMap redBookPoiColumns = new HashMap(7);
                redBookPoiColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                redBookPoiColumns.put("province", new m0.c_2.a_2("province", "TEXT", true, 0, null, 1));
                redBookPoiColumns.put("city", new m0.c_2.a_2("city", "TEXT", true, 0, null, 1));
                redBookPoiColumns.put("administrativeDistrict", new m0.c_2.a_2("administrativeDistrict", "TEXT", false, 0, null, 1));
                redBookPoiColumns.put("timestamp", new m0.c_2.a_2("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                redBookPoiColumns.put("poiList", new m0.c_2.a_2("poiList", "TEXT", false, 0, null, 1));
                redBookPoiColumns.put("deadLine", new m0.c_2.a_2("deadLine", "INTEGER", true, 0, "0", 1));
                HashSet redBookPoiForeignKeys = new HashSet(0);
                HashSet redBookPoiIndices = new HashSet(0);
                m0.c_2 redBookPoiExpected = new m0.c_2("RedBookPoi", redBookPoiColumns, redBookPoiForeignKeys, redBookPoiIndices);
                m0.c_2 redBookPoiFound = m0.c_2.a(db, "RedBookPoi");
                if (!redBookPoiExpected.equals(redBookPoiFound)) {
                    return new androidx.room.i_2.b_2("RedBookPoi(com.oplus.metis.v2.persistent.entity.RedBookPoi).\n Expected:\n" + redBookPoiExpected + "\n Found:\n" + redBookPoiFound, false);
                }
                HashMap redBookPoiEventColumns = new HashMap(4);
                redBookPoiEventColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                // longitude and latitude are REAL NOT NULL with no default, matching their CREATE
                // statement.
                redBookPoiEventColumns.put("longitude", new m0.c_2.a_2("longitude", "REAL", true, 0, null, 1));
                redBookPoiEventColumns.put("latitude", new m0.c_2.a_2("latitude", "REAL", true, 0, null, 1));
                redBookPoiEventColumns.put("eventRecordsID", new m0.c_2.a_2("eventRecordsID", "INTEGER", true, 0, null, 1));
                HashSet redBookPoiEventForeignKeys = new HashSet(1);
                redBookPoiEventForeignKeys.add(new m0.c_2.b_2("EventRecords", "CASCADE", "NO ACTION", Arrays.asList("eventRecordsID"), Arrays.asList("id")));
                HashSet redBookPoiEventIndices = new HashSet(1);
                redBookPoiEventIndices.add(new m0.c_2.d_2("index_RedBookPoiEventRecords_eventRecordsID", Arrays.asList("eventRecordsID"), true));
                m0.c_2 redBookPoiEventExpected = new m0.c_2("RedBookPoiEventRecords", redBookPoiEventColumns, redBookPoiEventForeignKeys, redBookPoiEventIndices);
                m0.c_2 redBookPoiEventFound = m0.c_2.a(db, "RedBookPoiEventRecords");
                if (!redBookPoiEventExpected.equals(redBookPoiEventFound)) {
                    return new androidx.room.i_2.b_2("RedBookPoiEventRecords(com.oplus.metis.v2.persistent.entity.RedBookPoiEventRecords).\n Expected:\n" + redBookPoiEventExpected + "\n Found:\n" + redBookPoiEventFound, false);
                }
                HashMap orderTimeColumns = new HashMap(5);
                orderTimeColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                orderTimeColumns.put("eventCode", new m0.c_2.a_2("eventCode", "TEXT", true, 0, null, 1));
                orderTimeColumns.put("serviceType", new m0.c_2.a_2("serviceType", "TEXT", false, 0, null, 1));
                orderTimeColumns.put("timestamp", new m0.c_2.a_2("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                orderTimeColumns.put("orderId", new m0.c_2.a_2("orderId", "TEXT", true, 0, null, 1));
                HashSet orderTimeForeignKeys = new HashSet(0);
                HashSet orderTimeIndices = new HashSet(0);
                m0.c_2 orderTimeExpected = new m0.c_2("OrderTime", orderTimeColumns, orderTimeForeignKeys, orderTimeIndices);
                m0.c_2 orderTimeFound = m0.c_2.a(db, "OrderTime");
                if (!orderTimeExpected.equals(orderTimeFound)) {
                    return new androidx.room.i_2.b_2("OrderTime(com.oplus.metis.v2.persistent.entity.OrderTime).\n Expected:\n" + orderTimeExpected + "\n Found:\n" + orderTimeFound, false);
                }
                HashMap intentStrategyColumns = new HashMap(7);
                intentStrategyColumns.put("id", new m0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                intentStrategyColumns.put("intentId", new m0.c_2.a_2("intentId", "INTEGER", true, 0, null, 1));
                intentStrategyColumns.put("policyName", new m0.c_2.a_2("policyName", "TEXT", true, 0, null, 1));
                intentStrategyColumns.put("intentType", new m0.c_2.a_2("intentType", "TEXT", true, 0, null, 1));
                intentStrategyColumns.put("minutes", new m0.c_2.a_2("minutes", "INTEGER", true, 0, null, 1));
                intentStrategyColumns.put("isNaturalDay", new m0.c_2.a_2("isNaturalDay", "INTEGER", true, 0, "0", 1));
                intentStrategyColumns.put("times", new m0.c_2.a_2("times", "INTEGER", true, 0, null, 1));
                HashSet intentStrategyForeignKeys = new HashSet(0);
                HashSet intentStrategyIndices = new HashSet(1);
                // false matches the plain CREATE INDEX for IntentStrategy, unlike the unique
                // indices on the other tables.
                intentStrategyIndices.add(new m0.c_2.d_2("index_IntentStrategy_intentId_policyName", Arrays.asList("intentId", "policyName"), false));
                m0.c_2 intentStrategyExpected = new m0.c_2("IntentStrategy", intentStrategyColumns, intentStrategyForeignKeys, intentStrategyIndices);
                m0.c_2 intentStrategyFound = m0.c_2.a(db, "IntentStrategy");
                if (!intentStrategyExpected.equals(intentStrategyFound)) {
                    return new androidx.room.i_2.b_2("IntentStrategy(com.oplus.metis.v2.persistent.entity.IntentStrategy).\n Expected:\n" + intentStrategyExpected + "\n Found:\n" + intentStrategyFound, false);
                }
                // A true result with no message is returned only after all ten tables have
                // matched.
                return new androidx.room.i_2.b_2(null, true);
            }

            // Has an empty body.
            @Override
            public final void e() {
            }
        }, "c10b031cce96126d15653c9e7e601489", "9e32b9e10180ac6f5ff282da4b0c4ac0");
        // Both the context and the string passed to p0.b_2 come from the configuration object
        // given to e().
        Context context = configuration.b;
        String str = configuration.c;
        // With a context present, configuration.a is cast to p0.c_2, which throws
        // ClassCastException if it is another type. The helper is then created over the context,
        // the string and the open helper.
        if (context != null) {
            ((p0.c_2) configuration.a).getClass();
            return new p0.b_2(context, str, openHelper);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Double-checked lazy creation. The unlocked read returns at once after the first call. Inside
     * synchronized(this) the field is checked again, so two threads racing here still build only
     * one RuleDaoImpl. The lock is the database object itself, shared by all eight getters.
     */
    @Override
    public final RuleDao getRuleDao() {
        RuleDaoImpl dao;
        if (this.ruleDao != null) {
            return this.ruleDao;
        }
        synchronized (this) {
            if (this.ruleDao == null) {
                this.ruleDao = new RuleDaoImpl(this);
            }
            // Reading into a local under the lock returns the instance this thread saw or created,
            // without another volatile read.
            dao = this.ruleDao;
        }
        return dao;
    }

    /**
     * Returns the single AppRecordsDaoImpl, using the same locking pattern as getRuleDao.
     */
    @Override
    public final AppRecordsDao getEventDao() {
        AppRecordsDaoImpl dao;
        if (this.appRecordsDao != null) {
            return this.appRecordsDao;
        }
        synchronized (this) {
            if (this.appRecordsDao == null) {
                this.appRecordsDao = new AppRecordsDaoImpl(this);
            }
            dao = this.appRecordsDao;
        }
        return dao;
    }

    /**
     * Returns the single IntentDaoImpl, built on first use under the shared lock.
     */
    @Override
    public final IntentDao getConfigDao() {
        IntentDaoImpl dao;
        if (this.intentDao != null) {
            return this.intentDao;
        }
        synchronized (this) {
            if (this.intentDao == null) {
                this.intentDao = new IntentDaoImpl(this);
            }
            dao = this.intentDao;
        }
        return dao;
    }

    /**
     * Returns the single OntologyDaoImpl, built on first use under the shared lock.
     */
    @Override
    public final OntologyDao getStatusDao() {
        OntologyDaoImpl dao;
        if (this.ontologyDao != null) {
            return this.ontologyDao;
        }
        synchronized (this) {
            if (this.ontologyDao == null) {
                this.ontologyDao = new OntologyDaoImpl(this);
            }
            dao = this.ontologyDao;
        }
        return dao;
    }

    /**
     * Returns the single RedBookPoiDaoImpl, built on first use under the shared lock.
     */
    @Override
    public final RedBookPoiDao getRecordDao() {
        RedBookPoiDaoImpl dao;
        if (this.redBookPoiDao != null) {
            return this.redBookPoiDao;
        }
        synchronized (this) {
            if (this.redBookPoiDao == null) {
                this.redBookPoiDao = new RedBookPoiDaoImpl(this);
            }
            dao = this.redBookPoiDao;
        }
        return dao;
    }

    /**
     * Returns the single IntentStrategyDaoImpl, built on first use under the shared lock.
     */
    @Override
    public final IntentStrategyDao getSnapshotDao() {
        IntentStrategyDaoImpl dao;
        if (this.intentStrategyDao != null) {
            return this.intentStrategyDao;
        }
        synchronized (this) {
            if (this.intentStrategyDao == null) {
                this.intentStrategyDao = new IntentStrategyDaoImpl(this);
            }
            dao = this.intentStrategyDao;
        }
        return dao;
    }

    /**
     * Returns the single OrderTimeDaoImpl, built on first use under the shared lock.
     */
    @Override
    public final OrderTimeDao getLogDao() {
        OrderTimeDaoImpl dao;
        if (this.orderTimeDao != null) {
            return this.orderTimeDao;
        }
        synchronized (this) {
            if (this.orderTimeDao == null) {
                this.orderTimeDao = new OrderTimeDaoImpl(this);
            }
            dao = this.orderTimeDao;
        }
        return dao;
    }

    /**
     * Returns the single EventRecordsDaoImpl, built on first use under the shared lock.
     */
    @Override
    public final EventRecordsDao getCounterDao() {
        EventRecordsDaoImpl dao;
        if (this.eventRecordsDao != null) {
            return this.eventRecordsDao;
        }
        synchronized (this) {
            if (this.eventRecordsDao == null) {
                this.eventRecordsDao = new EventRecordsDaoImpl(this);
            }
            dao = this.eventRecordsDao;
        }
        return dao;
    }
}
