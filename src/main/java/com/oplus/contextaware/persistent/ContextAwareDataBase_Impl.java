/*
 * Builds and runs the app's Room database at schema version 24. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and checks 24 tables, then hands it to the SQLite
 * open-helper factory from the configuration. When a connection opens, the delegate stores it in
 * mDatabase, turns on foreign-key enforcement and starts the invalidation tracker, which
 * createInvalidationTracker builds over the same 24 tables. Schema checking walks the tables in a
 * fixed order and stops at the first mismatch. Each DAO getter creates its DAO on first call,
 * binds it to this database and caches it in a volatile field, using double-checked locking on
 * this instance.
 */
package com.oplus.contextaware.persistent;

import android.content.Context;

import androidx.room.InvalidationTracker;

import com.oplus.sdp.dao.AppEnterExitRecordDao;
import com.oplus.sdp.dao.PolicyStrategyDao;
import com.oplus.sdp.dao.AppRecordsDaoImpl;
import com.oplus.sdp.dao.BtStateDao;
import com.oplus.sdp.dao.BtStateInfoDao;
import com.oplus.sdp.dao.CommonNetEventDao;
import com.oplus.sdp.dao.CommonNetEventDao2;
import com.oplus.sdp.dao.ContextAwareEventDao;
import com.oplus.sdp.dao.ContextAwareEventDaoImpl;
import com.oplus.sdp.dao.DestinationDao;
import com.oplus.sdp.dao.DestinationDaoImpl;
import com.oplus.sdp.dao.DtFenceDao;
import com.oplus.sdp.dao.DtFenceDaoImpl;
import com.oplus.sdp.dao.EventDao;
import com.oplus.sdp.dao.EventRecordDao;
import com.oplus.sdp.dao.FactDao;
import com.oplus.sdp.dao.FactDaoImpl;
import com.oplus.sdp.dao.FenceEventDao;
import com.oplus.sdp.dao.FenceEventDaoImpl;
import com.oplus.sdp.dao.IntentDao;
import com.oplus.sdp.dao.IntentDaoImpl;
import com.oplus.sdp.dao.IntentStrategyDao;
import com.oplus.sdp.dao.MetroCellDao;
import com.oplus.sdp.dao.MetroCellDaoImpl;
import com.oplus.sdp.dao.OntologyDao;
import com.oplus.sdp.dao.OntologyDao2;
import com.oplus.sdp.dao.ContextEntryDao;
import com.oplus.sdp.dao.OpushTestDao;
import com.oplus.sdp.dao.OrderTimeDao;
import com.oplus.sdp.dao.OrderTimeDaoImpl;
import com.oplus.sdp.dao.ParkingEventDao;
import com.oplus.sdp.dao.ParkingEventDaoImpl;
import com.oplus.sdp.dao.QueryEntityDao;
import com.oplus.sdp.dao.QueryWordsDaoImpl;
import com.oplus.sdp.dao.RedBookPoiDao;
import com.oplus.sdp.dao.RedBookPoiDaoImpl;
import com.oplus.sdp.dao.PoiEventDao;
import com.oplus.sdp.dao.RedBookPoiEventRecordsDaoImpl;
import com.oplus.sdp.dao.RuleDao;
import com.oplus.sdp.dao.RuleDaoImpl;
import com.oplus.sdp.dao.ConfigDao;
import com.oplus.sdp.dao.ScenicAreaEventRecordsDaoImpl;
import com.oplus.sdp.dao.RecognitionDao;
import com.oplus.sdp.dao.PreferenceDao;
import com.oplus.sdp.dao.WifiStateDao;
import com.oplus.sdp.dao.WifiStateDaoImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.util.SchemaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the schema and the DAO wiring. Connection state lives in the inherited mDatabase and
 * mCallbacks fields, which the open-helper delegate below reads and writes. Every public field is
 * a DAO cache slot that stays null until its getter first runs.
 */
public final class ContextAwareDataBase_Impl extends ContextAwareDataBase {
    /**
     * Cache slots, one per DAO getter. They are volatile so that a thread which sees a non-null
     * value on a getter's unlocked fast path also sees a fully built DAO. Writes happen only
     * inside synchronized (this). Some slot types differ from the getter's declared return type;
     * this compiles only because the stored class implements that return type.
     */
    public volatile AppEnterExitRecordDao appEnterExitRecordDao;
    /**
     * Holds an AppRecordsDaoImpl, but getAppRecordsDao returns it typed as PolicyStrategyDao, so
     * callers reach it only through that type's methods.
     */
    public volatile AppRecordsDaoImpl appRecordsDao;
    /**
     * Filled by getBtStateDao with a BtStateInfoDao, which the getter returns typed as BtStateDao.
     */
    public volatile BtStateInfoDao btStateDao;
    public volatile DestinationDaoImpl destinationDao;
    public volatile DtFenceDaoImpl dtFenceDao;
    /**
     * Holds an EventRecordDao that getEventDao hands out typed as EventDao.
     */
    public volatile EventRecordDao eventDao;
    /**
     * Holds a ScenicAreaEventRecordsDaoImpl. getScenicAreaEventRecordsDao returns it typed as
     * ConfigDao, and that type is also the key used in getRequiredTypeConverters.
     */
    public volatile ScenicAreaEventRecordsDaoImpl scenicAreaEventRecordsDao;
    public volatile FactDaoImpl factDao;
    public volatile FenceEventDaoImpl fenceEventDao;
    public volatile IntentDaoImpl intentDao;
    /**
     * Holds a CommonNetEventDao2, returned by getCommonNetEventDao typed as CommonNetEventDao.
     */
    public volatile CommonNetEventDao2 commonNetEventDao;
    /**
     * Typed with the same class that getIntentStrategyDao both constructs and returns, so no
     * interface sits between the slot and its callers.
     */
    public volatile IntentStrategyDao intentStrategyDao;
    public volatile RedBookPoiDaoImpl redBookPoiDao;
    public volatile RedBookPoiEventRecordsDaoImpl redBookPoiEventRecordsDao;
    public volatile RuleDaoImpl ruleDao;
    /**
     * Holds an OntologyDao2, returned by getOntologyDao typed as OntologyDao.
     */
    public volatile OntologyDao2 ontologyDao;
    /**
     * Holds an OpushTestDao, while getOpushTestDao declares ContextEntryDao as its return type.
     */
    public volatile OpushTestDao opushTestDao;
    public volatile OrderTimeDaoImpl orderTimeDao;
    /**
     * Named queryEntityDao but filled with a QueryWordsDaoImpl, which getQueryEntityDao returns
     * typed as QueryEntityDao.
     */
    public volatile QueryWordsDaoImpl queryEntityDao;
    public volatile MetroCellDaoImpl metroCellDao;
    public volatile WifiStateDaoImpl wifiStateDao;
    public volatile ContextAwareEventDaoImpl contextAwareEventDao;
    /**
     * Holds a PreferenceDao. getSettingsPreferenceDao returns it typed as RecognitionDao.
     */
    public volatile PreferenceDao settingsPreferenceDao;
    public volatile ParkingEventDaoImpl parkingEventDao;

    /**
     * Room calls this with the configuration while setting up the database. It builds the schema
     * delegate, wraps it in a RoomOpenHelper and returns whatever helper the configuration's
     * factory makes. No connection is opened here. The delegate's callbacks run later, when a
     * caller first asks the returned helper for a readable or writable database.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 24 given to the Delegate is the schema version. RoomOpenHelper compares it with the
        // version stored in the file to choose between create, upgrade or a plain open. The two
        // strings after the delegate are the identity hash and the legacy hash. The first one
        // matches the value createAllTables writes into room_master_table, and RoomOpenHelper
        // compares the stored value with these hashes when it opens the file.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(24) {
            // Runs on a file that has no schema yet, and again after dropAllTables during a
            // destructive rebuild. Every statement uses IF NOT EXISTS, so running it over existing
            // tables leaves those tables and their rows alone. Column lists, defaults, keys and
            // index names here must stay in step with onValidateSchema, which rejects the database
            // at the first difference.
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // A row inserted without register_state gets 0, and one inserted without timestamp
                // gets the SQLite CURRENT_TIMESTAMP default. id comes from AUTOINCREMENT, so
                // SQLite never hands out the id of a deleted row again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Rule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `name` TEXT, `rule` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `register_state` INTEGER NOT NULL DEFAULT 0)");
                // Same layout as Rule except that the name and rule columns are replaced by a
                // single nullable ontology text column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Ontology` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `ontology` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `register_state` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `pid` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // Unique index on timestamp alone. Two AppRecords rows with the same timestamp
                // value violate it, even when their package_name and pid differ, so at most one
                // row exists per timestamp value.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AppRecords_timestamp` ON `AppRecords` (`timestamp`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // Unique over the pair, not over each column. One event code may repeat at
                // different times, and different codes may share a time. For example (3, t1) and
                // (3, t2) can coexist, but a second (3, t1) violates the index.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_EventRecords_event_timestamp` ON `EventRecords` (`event`, `timestamp`)");
                // Each row points at an EventRecords row. ON DELETE CASCADE removes it when that
                // parent row is deleted, but only on connections where onOpen has turned foreign
                // keys on.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ScenicAreaEventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityName` TEXT, `eventRecordsID` INTEGER NOT NULL, FOREIGN KEY(`eventRecordsID`) REFERENCES `EventRecords`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique on eventRecordsID, so an EventRecords row has at most one
                // ScenicAreaEventRecords row. Together with the foreign key, this makes each row a
                // one-to-one extension of an EventRecords row.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ScenicAreaEventRecords_eventRecordsID` ON `ScenicAreaEventRecords` (`eventRecordsID`)");
                // Composite key (intentId, policy): an intentId may appear once per policy. For
                // example (7, "a") and (7, "b") can coexist, but a second (7, "a") conflicts. The
                // table has no generated id, so rows are identified only by this pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Intent` (`intentId` INTEGER NOT NULL, `policy` TEXT NOT NULL, `endTimestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`intentId`, `policy`))");
                // province and city are NOT NULL with no default, so an insert that leaves out
                // either one fails. deadLine defaults to 0, and administrativeDistrict and poiList
                // may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RedBookPoi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `administrativeDistrict` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `poiList` TEXT, `deadLine` INTEGER NOT NULL DEFAULT 0)");
                // Same parent link and cascade rule as ScenicAreaEventRecords, with longitude and
                // latitude stored as required REAL values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RedBookPoiEventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `eventRecordsID` INTEGER NOT NULL, FOREIGN KEY(`eventRecordsID`) REFERENCES `EventRecords`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Also unique on eventRecordsID, which limits each EventRecords row to one
                // location row in this table.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RedBookPoiEventRecords_eventRecordsID` ON `RedBookPoiEventRecords` (`eventRecordsID`)");
                // eventCode and orderId are required text with no default. serviceType may be
                // null, and timestamp falls back to CURRENT_TIMESTAMP.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventCode` TEXT NOT NULL, `serviceType` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `orderId` TEXT NOT NULL)");
                // minutes and times are required with no default. isNaturalDay defaults to 0 and
                // timestamp to CURRENT_TIMESTAMP.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `IntentStrategy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intentId` INTEGER NOT NULL, `policyName` TEXT NOT NULL, `intentType` TEXT NOT NULL, `minutes` INTEGER NOT NULL, `isNaturalDay` INTEGER NOT NULL DEFAULT 0, `times` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // Non-unique index, so several IntentStrategy rows may share an (intentId,
                // policyName) pair. It only speeds up lookups by that pair. The Intent table, by
                // contrast, forbids duplicates of its similar pair through its primary key.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_IntentStrategy_intentId_policyName` ON `IntentStrategy` (`intentId`, `policyName`)");
                // serviceType is NOT NULL here, unlike the nullable serviceType in OrderTime.
                // factData is the only optional column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonNetEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventCode` TEXT NOT NULL, `factData` TEXT, `serviceType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // Keyed by currentTime instead of a generated id, so two rows written with the
                // same currentTime value collide on the primary key. All five text columns are NOT
                // NULL with no default, so every insert must supply each of them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `destination_info` (`currentTime` INTEGER NOT NULL, `province` TEXT NOT NULL, `cityName` TEXT NOT NULL, `detailedName` TEXT NOT NULL, `homeAddress` TEXT NOT NULL, `companyAddress` TEXT NOT NULL, PRIMARY KEY(`currentTime`))");
                // Also keyed by currentTime, so at most one enter or exit entry exists per time
                // value, whatever the package.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppEnterExitRecord` (`currentTime` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `resumingPackageName` TEXT NOT NULL, `enterOrExit` INTEGER NOT NULL, PRIMARY KEY(`currentTime`))");
                // Plain index on the key column currentTime. Its name, index_currentTime, has no
                // table prefix, and onValidateSchema expects exactly that name.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_currentTime` ON `AppEnterExitRecord` (`currentTime`)");
                // Only subject, value and timestamp are required. expireTimestamp, eventCode,
                // queryTaskId and randomParam may be null, and the checks below mirror this with
                // notNull false.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Fact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT NOT NULL, `value` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `expireTimestamp` INTEGER, `eventCode` INTEGER, `queryTaskId` TEXT, `randomParam` INTEGER)");
                // Keyed by currentTime like destination_info, so two fence entries with the same
                // time value collide. enterOrExit and type are required integers with no default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DtFence` (`currentTime` INTEGER NOT NULL, `fenceName` TEXT NOT NULL, `enterOrExit` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`currentTime`))");
                // ssid and bssid may be null, while isOn is required. timestamp defaults to
                // CURRENT_TIMESTAMP.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WifiStateInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ssid` TEXT, `bssid` TEXT, `isOn` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // btName may be null, connectState is required, and timestamp defaults to
                // CURRENT_TIMESTAMP.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BtStateInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `btName` TEXT, `connectState` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // batchId is the key and is not AUTOINCREMENT, so callers supply it.
                // expireTimestamp is required with no default, while receivedTimestamp can be left
                // to CURRENT_TIMESTAMP.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OpushTest` (`batchId` INTEGER NOT NULL, `receivedTimestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `expireTimestamp` INTEGER NOT NULL, PRIMARY KEY(`batchId`))");
                // Text primary key intent_action, so there is one row per action value, and all
                // four columns are required. Both the table and one of its columns are named
                // preference.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `preference` (`intent_action` TEXT NOT NULL, `sub_domain` TEXT NOT NULL, `card_form` INTEGER NOT NULL, `preference` TEXT NOT NULL, PRIMARY KEY(`intent_action`))");
                // timestamp is NOT NULL with no default here, unlike most tables in this schema,
                // so every insert must supply it. duration defaults to 0.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FenceEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fence_id` INTEGER NOT NULL, `fence_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0)");
                // Every column except the generated id is required and none has a default, so each
                // insert must provide all six values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ContextAwareEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `context_id` TEXT NOT NULL, `context_recognition_result` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `fence_id` INTEGER NOT NULL, `fence_enter_time` INTEGER NOT NULL, `delay` INTEGER NOT NULL)");
                // Keyed by the text taskId. queryFrequency is the only nullable column, and
                // receiveTimestamp defaults to CURRENT_TIMESTAMP while expireTimestamp must be
                // given.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `query_words_info` (`taskId` TEXT NOT NULL, `name` TEXT NOT NULL, `receiveTimestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `expireTimestamp` INTEGER NOT NULL, `queryFrequency` INTEGER, PRIMARY KEY(`taskId`))");
                // Coordinates and status are required. timestamp defaults to CURRENT_TIMESTAMP,
                // and id is generated.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
                // Keyed by cid. Every other column has a default, so inserting only a cid gives
                // both timestamps from CURRENT_TIMESTAMP and zero for max_duration,
                // current_duration and jike_fence.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `metro_cell` (`cid` INTEGER NOT NULL, `first_timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `last_timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `max_duration` INTEGER NOT NULL DEFAULT 0, `current_duration` INTEGER NOT NULL DEFAULT 0, `jike_fence` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`cid`))");
                // Room's own bookkeeping table. It is not dropped in dropAllTables and not checked
                // in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id keeps a single row and overwrites it on later
                // runs instead of adding more. The hash stored here is the same string passed
                // first to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c1233ab93837b9c51c1111890283968')");
            }

            // Called for a destructive rebuild. It drops each of the 24 app tables and leaves
            // room_master_table in place. A table added to createAllTables must also be added
            // here, or a rebuild keeps the old table along with its rows and shape.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Rule`");
                _db.execSQL("DROP TABLE IF EXISTS `Ontology`");
                _db.execSQL("DROP TABLE IF EXISTS `AppRecords`");
                // EventRecords is dropped before its two child tables. SQLite deletes a table's
                // rows before dropping it, so with foreign keys on, that delete cascades into
                // ScenicAreaEventRecords and RedBookPoiEventRecords before those tables are
                // dropped in turn.
                _db.execSQL("DROP TABLE IF EXISTS `EventRecords`");
                _db.execSQL("DROP TABLE IF EXISTS `ScenicAreaEventRecords`");
                _db.execSQL("DROP TABLE IF EXISTS `Intent`");
                _db.execSQL("DROP TABLE IF EXISTS `RedBookPoi`");
                _db.execSQL("DROP TABLE IF EXISTS `RedBookPoiEventRecords`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderTime`");
                _db.execSQL("DROP TABLE IF EXISTS `IntentStrategy`");
                _db.execSQL("DROP TABLE IF EXISTS `CommonNetEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `destination_info`");
                _db.execSQL("DROP TABLE IF EXISTS `AppEnterExitRecord`");
                _db.execSQL("DROP TABLE IF EXISTS `Fact`");
                _db.execSQL("DROP TABLE IF EXISTS `DtFence`");
                _db.execSQL("DROP TABLE IF EXISTS `WifiStateInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `BtStateInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `OpushTest`");
                _db.execSQL("DROP TABLE IF EXISTS `preference`");
                _db.execSQL("DROP TABLE IF EXISTS `FenceEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `ContextAwareEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `query_words_info`");
                _db.execSQL("DROP TABLE IF EXISTS `ParkingEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `metro_cell`");
                // Reads the callback list when this runs. The null check skips the loop when no
                // list is set, and each pass calls only getClass on the element.
                List callbacks = ContextAwareDataBase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            // RoomOpenHelper calls this after createAllTables on a newly created file. It runs no
            // SQL of its own and only walks the callback list.
            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                List callbacks = ContextAwareDataBase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            // Runs on every open, including after creation or migration. Order matters here:
            // mDatabase must be set before the tracker is set up, and foreign keys must be on
            // before any DAO write relies on the cascade rules.
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Gives the connection to the inherited field, so the invalidation tracker set up
                // next and later queries use this connection.
                ContextAwareDataBase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection for the tables listed in
                // createInvalidationTracker. It relies on the connection just stored in mDatabase.
                ContextAwareDataBase_Impl.this.internalInitInvalidationTracker(_db);
                List callbacks = ContextAwareDataBase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            // Nothing runs after migrations. onPreMigrate removes only FTS sync triggers, and
            // createAllTables defines no FTS tables.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Before migrations run, removes any FTS sync triggers found in the file, so that
                // table changes made by a migration do not run into them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each table's expected shape with the live table in a fixed order. At the
            // first difference it returns false with a message showing both shapes, and
            // RoomOpenHelper treats a false result as a failed open. It returns true only after
            // all 24 tables match. Each block builds a column map sized to the column count, then
            // an expected TableInfo, then reads the actual one.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 6 equals Rule's six columns. Five are put here, and register_state is
                // handed to SchemaUtils.putColumn with this map below.
                HashMap _columnsRule = new HashMap(6);
                // Column arguments, in order: name, SQL type, notNull, primary-key position (0 for
                // none, 1 for the first key column) and default value text. The default must match
                // the CREATE statement, such as CURRENT_TIMESTAMP or "0".
                _columnsRule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRule.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                _columnsRule.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsRule.put("rule", new TableInfo.Column("rule", "TEXT", false, 0, null, 1));
                _columnsRule.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                // register_state goes to SchemaUtils.putColumn along with the map, and the set
                // that call returns fills the foreign-key slot of TableInfo. Rule declares no
                // foreign keys in createAllTables, and the empty set passed last means no indices
                // are expected.
                TableInfo _infoRule = new TableInfo("Rule", _columnsRule, SchemaUtils.putColumn(_columnsRule, "register_state", new TableInfo.Column("register_state", "INTEGER", true, 0, "0", 1), 0), new HashSet<>(0));
                // TableInfo.read gets the live table's columns, foreign keys and indices from the
                // connection. equals then compares that result with the expected description.
                TableInfo _existingRule = TableInfo.read(_db, "Rule");
                if (!_infoRule.equals(_existingRule)) {
                    // The message names the table and an entity class, then prints the expected
                    // and found descriptions. This is the text shown when a migration leaves the
                    // table in the wrong shape.
                    return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("Rule(com.oplus.contextaware.persistent.entity.Rule).\n Expected:\n", _infoRule, "\n Found:\n", _existingRule));
                } else {
                    // Reached only when Rule matched. Every later table is nested in the previous
                    // table's else branch, so a failure anywhere skips all the tables after it.
                    HashMap _columnsOntology = new HashMap(5);
                    _columnsOntology.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    _columnsOntology.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                    _columnsOntology.put("ontology", new TableInfo.Column("ontology", "TEXT", false, 0, null, 1));
                    _columnsOntology.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                    // Same pattern as Rule, with register_state again passed to
                    // SchemaUtils.putColumn and no indices expected.
                    TableInfo _infoOntology = new TableInfo("Ontology", _columnsOntology, SchemaUtils.putColumn(_columnsOntology, "register_state", new TableInfo.Column("register_state", "INTEGER", true, 0, "0", 1), 0), new HashSet<>(0));
                    TableInfo _existingOntology = TableInfo.read(_db, "Ontology");
                    if (!_infoOntology.equals(_existingOntology)) {
                        return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("Ontology(com.oplus.contextaware.persistent.entity.Ontology).\n Expected:\n", _infoOntology, "\n Found:\n", _existingOntology));
                    } else {
                        // Only three columns are put directly here. timestamp is handed to
                        // SchemaUtils.putColumn below, and the index set is built separately so it
                        // can be passed as the last TableInfo argument.
                        HashMap _columnsAppRecords = new HashMap(4);
                        _columnsAppRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsAppRecords.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                        _columnsAppRecords.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, 1));
                        HashSet _indicesAppRecords = new HashSet(1);
                        // Must match createAllTables: unique is true, the only column is timestamp
                        // and the order is ASC. A live table whose index is missing, non-unique or
                        // differently named fails validation.
                        _indicesAppRecords.add(new TableInfo.Index("index_AppRecords_timestamp", true, Arrays.asList("timestamp"), Arrays.asList("ASC")));
                        // Here the putColumn result fills the foreign-key slot while the index set
                        // built above fills the index slot. AppRecords declares no foreign keys in
                        // createAllTables.
                        TableInfo _infoAppRecords = new TableInfo("AppRecords", _columnsAppRecords, SchemaUtils.putColumn(_columnsAppRecords, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1), 0), _indicesAppRecords);
                        TableInfo _existingAppRecords = TableInfo.read(_db, "AppRecords");
                        if (!_infoAppRecords.equals(_existingAppRecords)) {
                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("AppRecords(com.oplus.contextaware.persistent.entity.AppRecord).\n Expected:\n", _infoAppRecords, "\n Found:\n", _existingAppRecords));
                        } else {
                            HashMap _columnsEventRecords = new HashMap(3);
                            _columnsEventRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            _columnsEventRecords.put("event", new TableInfo.Column("event", "INTEGER", true, 0, null, 1));
                            HashSet _indicesEventRecords = new HashSet(1);
                            // Two-column unique index. The column and order lists are matched by
                            // position, so listing timestamp before event would not match the live
                            // index created as (event, timestamp).
                            _indicesEventRecords.add(new TableInfo.Index("index_EventRecords_event_timestamp", true, Arrays.asList("event", "timestamp"), Arrays.asList("ASC", "ASC")));
                            TableInfo _infoEventRecords = new TableInfo("EventRecords", _columnsEventRecords, SchemaUtils.putColumn(_columnsEventRecords, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1), 0), _indicesEventRecords);
                            TableInfo _existingEventRecords = TableInfo.read(_db, "EventRecords");
                            if (!_infoEventRecords.equals(_existingEventRecords)) {
                                return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("EventRecords(com.oplus.contextaware.persistent.entity.EventRecord).\n Expected:\n", _infoEventRecords, "\n Found:\n", _existingEventRecords));
                            } else {
                                // ScenicAreaEventRecords is the first table that expects a foreign
                                // key. The set that carries it comes from SchemaUtils.putColumn
                                // below.
                                HashMap _columnsScenicAreaEventRecords = new HashMap(3);
                                _columnsScenicAreaEventRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                _columnsScenicAreaEventRecords.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                                // Here the last argument to SchemaUtils.putColumn is 1 instead of
                                // 0, and the returned set is kept in a variable because the
                                // foreign key is added to it next.
                                HashSet _foreignKeysScenicAreaEventRecords = SchemaUtils.putColumn(_columnsScenicAreaEventRecords, "eventRecordsID", new TableInfo.Column("eventRecordsID", "INTEGER", true, 0, null, 1), 1);
                                // ForeignKey takes the onDelete action before the onUpdate action,
                                // so CASCADE then NO ACTION matches ON UPDATE NO ACTION ON DELETE
                                // CASCADE in the CREATE statement.
                                _foreignKeysScenicAreaEventRecords.add(new TableInfo.ForeignKey("EventRecords", "CASCADE", "NO ACTION", Arrays.asList("eventRecordsID"), Arrays.asList("id")));
                                HashSet _indicesScenicAreaEventRecords = new HashSet(1);
                                _indicesScenicAreaEventRecords.add(new TableInfo.Index("index_ScenicAreaEventRecords_eventRecordsID", true, Arrays.asList("eventRecordsID"), Arrays.asList("ASC")));
                                // The set that now holds the foreign key fills the foreign-key
                                // slot, and the unique index set fills the index slot.
                                TableInfo _infoScenicAreaEventRecords = new TableInfo("ScenicAreaEventRecords", _columnsScenicAreaEventRecords, _foreignKeysScenicAreaEventRecords, _indicesScenicAreaEventRecords);
                                TableInfo _existingScenicAreaEventRecords = TableInfo.read(_db, "ScenicAreaEventRecords");
                                if (!_infoScenicAreaEventRecords.equals(_existingScenicAreaEventRecords)) {
                                    return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("ScenicAreaEventRecords(com.oplus.contextaware.persistent.entity.ScenicAreaEventRecords).\n Expected:\n", _infoScenicAreaEventRecords, "\n Found:\n", _existingScenicAreaEventRecords));
                                } else {
                                    HashMap _columnsIntent = new HashMap(3);
                                    // Primary-key positions 1 and 2 on intentId and policy
                                    // describe the composite key (intentId, policy). Swapping them
                                    // would describe the key as (policy, intentId) and fail
                                    // against the live table.
                                    _columnsIntent.put("intentId", new TableInfo.Column("intentId", "INTEGER", true, 1, null, 1));
                                    _columnsIntent.put("policy", new TableInfo.Column("policy", "TEXT", true, 2, null, 1));
                                    TableInfo _infoIntent = new TableInfo("Intent", _columnsIntent, SchemaUtils.putColumn(_columnsIntent, "endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, "0", 1), 0), new HashSet<>(0));
                                    TableInfo _existingIntent = TableInfo.read(_db, "Intent");
                                    if (!_infoIntent.equals(_existingIntent)) {
                                        return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("Intent(com.oplus.contextaware.persistent.entity.Intent).\n Expected:\n", _infoIntent, "\n Found:\n", _existingIntent));
                                    } else {
                                        HashMap _columnsRedBookPoi = new HashMap(7);
                                        _columnsRedBookPoi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                        _columnsRedBookPoi.put("province", new TableInfo.Column("province", "TEXT", true, 0, null, 1));
                                        _columnsRedBookPoi.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
                                        _columnsRedBookPoi.put("administrativeDistrict", new TableInfo.Column("administrativeDistrict", "TEXT", false, 0, null, 1));
                                        _columnsRedBookPoi.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                                        _columnsRedBookPoi.put("poiList", new TableInfo.Column("poiList", "TEXT", false, 0, null, 1));
                                        // deadLine expects the default "0", matching DEFAULT 0 in
                                        // createAllTables. poiList and administrativeDistrict are
                                        // the nullable columns put above.
                                        TableInfo _infoRedBookPoi = new TableInfo("RedBookPoi", _columnsRedBookPoi, SchemaUtils.putColumn(_columnsRedBookPoi, "deadLine", new TableInfo.Column("deadLine", "INTEGER", true, 0, "0", 1), 0), new HashSet<>(0));
                                        TableInfo _existingRedBookPoi = TableInfo.read(_db, "RedBookPoi");
                                        if (!_infoRedBookPoi.equals(_existingRedBookPoi)) {
                                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("RedBookPoi(com.oplus.contextaware.persistent.entity.RedBookPoi).\n Expected:\n", _infoRedBookPoi, "\n Found:\n", _existingRedBookPoi));
                                        } else {
                                            HashMap _columnsRedBookPoiEventRecords = new HashMap(4);
                                            _columnsRedBookPoiEventRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                            _columnsRedBookPoiEventRecords.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                                            _columnsRedBookPoiEventRecords.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                                            // Same foreign-key setup as ScenicAreaEventRecords:
                                            // the final argument is 1, and the returned set is
                                            // kept for the foreign key added on the next line.
                                            HashSet _foreignKeysRedBookPoiEventRecords = SchemaUtils.putColumn(_columnsRedBookPoiEventRecords, "eventRecordsID", new TableInfo.Column("eventRecordsID", "INTEGER", true, 0, null, 1), 1);
                                            _foreignKeysRedBookPoiEventRecords.add(new TableInfo.ForeignKey("EventRecords", "CASCADE", "NO ACTION", Arrays.asList("eventRecordsID"), Arrays.asList("id")));
                                            HashSet _indicesRedBookPoiEventRecords = new HashSet(1);
                                            // Unique index on eventRecordsID. Without it, the live
                                            // table created with this index would not match.
                                            _indicesRedBookPoiEventRecords.add(new TableInfo.Index("index_RedBookPoiEventRecords_eventRecordsID", true, Arrays.asList("eventRecordsID"), Arrays.asList("ASC")));
                                            TableInfo _infoRedBookPoiEventRecords = new TableInfo("RedBookPoiEventRecords", _columnsRedBookPoiEventRecords, _foreignKeysRedBookPoiEventRecords, _indicesRedBookPoiEventRecords);
                                            TableInfo _existingRedBookPoiEventRecords = TableInfo.read(_db, "RedBookPoiEventRecords");
                                            if (!_infoRedBookPoiEventRecords.equals(_existingRedBookPoiEventRecords)) {
                                                return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("RedBookPoiEventRecords(com.oplus.contextaware.persistent.entity.RedBookPoiEventRecords).\n Expected:\n", _infoRedBookPoiEventRecords, "\n Found:\n", _existingRedBookPoiEventRecords));
                                            } else {
                                                // OrderTime expects four directly put columns plus
                                                // orderId through putColumn. No indices are
                                                // expected.
                                                HashMap _columnsOrderTime = new HashMap(5);
                                                _columnsOrderTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                _columnsOrderTime.put("eventCode", new TableInfo.Column("eventCode", "TEXT", true, 0, null, 1));
                                                _columnsOrderTime.put("serviceType", new TableInfo.Column("serviceType", "TEXT", false, 0, null, 1));
                                                _columnsOrderTime.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                                                TableInfo _infoOrderTime = new TableInfo("OrderTime", _columnsOrderTime, SchemaUtils.putColumn(_columnsOrderTime, "orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, 1), 0), new HashSet<>(0));
                                                TableInfo _existingOrderTime = TableInfo.read(_db, "OrderTime");
                                                if (!_infoOrderTime.equals(_existingOrderTime)) {
                                                    return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("OrderTime(com.oplus.contextaware.persistent.entity.OrderTime).\n Expected:\n", _infoOrderTime, "\n Found:\n", _existingOrderTime));
                                                } else {
                                                    HashMap _columnsIntentStrategy = new HashMap(8);
                                                    _columnsIntentStrategy.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                    _columnsIntentStrategy.put("intentId", new TableInfo.Column("intentId", "INTEGER", true, 0, null, 1));
                                                    _columnsIntentStrategy.put("policyName", new TableInfo.Column("policyName", "TEXT", true, 0, null, 1));
                                                    _columnsIntentStrategy.put("intentType", new TableInfo.Column("intentType", "TEXT", true, 0, null, 1));
                                                    _columnsIntentStrategy.put("minutes", new TableInfo.Column("minutes", "INTEGER", true, 0, null, 1));
                                                    // isNaturalDay is required with default "0",
                                                    // matching DEFAULT 0, so inserts may leave it out.
                                                    _columnsIntentStrategy.put("isNaturalDay", new TableInfo.Column("isNaturalDay", "INTEGER", true, 0, "0", 1));
                                                    _columnsIntentStrategy.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, 1));
                                                    HashSet _indicesIntentStrategy = new HashSet(1);
                                                    // false marks this index as non-unique, matching the
                                                    // plain CREATE INDEX. A live unique index with the
                                                    // same name would fail the comparison.
                                                    _indicesIntentStrategy.add(new TableInfo.Index("index_IntentStrategy_intentId_policyName", false, Arrays.asList("intentId", "policyName"), Arrays.asList("ASC", "ASC")));
                                                    TableInfo _infoIntentStrategy = new TableInfo("IntentStrategy", _columnsIntentStrategy, SchemaUtils.putColumn(_columnsIntentStrategy, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1), 0), _indicesIntentStrategy);
                                                    TableInfo _existingIntentStrategy = TableInfo.read(_db, "IntentStrategy");
                                                    if (!_infoIntentStrategy.equals(_existingIntentStrategy)) {
                                                        return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("IntentStrategy(com.oplus.contextaware.persistent.entity.IntentStrategy).\n Expected:\n", _infoIntentStrategy, "\n Found:\n", _existingIntentStrategy));
                                                    } else {
                                                        // CommonNetEvent's timestamp goes through putColumn
                                                        // and keeps the CURRENT_TIMESTAMP default. No
                                                        // indices are expected.
                                                        HashMap _columnsCommonNetEvent = new HashMap(5);
                                                        _columnsCommonNetEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                        _columnsCommonNetEvent.put("eventCode", new TableInfo.Column("eventCode", "TEXT", true, 0, null, 1));
                                                        _columnsCommonNetEvent.put("factData", new TableInfo.Column("factData", "TEXT", false, 0, null, 1));
                                                        _columnsCommonNetEvent.put("serviceType", new TableInfo.Column("serviceType", "TEXT", true, 0, null, 1));
                                                        TableInfo _infoCommonNetEvent = new TableInfo("CommonNetEvent", _columnsCommonNetEvent, SchemaUtils.putColumn(_columnsCommonNetEvent, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1), 0), new HashSet<>(0));
                                                        TableInfo _existingCommonNetEvent = TableInfo.read(_db, "CommonNetEvent");
                                                        if (!_infoCommonNetEvent.equals(_existingCommonNetEvent)) {
                                                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("CommonNetEvent(com.oplus.contextaware.persistent.entity.CommonNetEvent).\n Expected:\n", _infoCommonNetEvent, "\n Found:\n", _existingCommonNetEvent));
                                                        } else {
                                                            HashMap _columnsDestinationInfo = new HashMap(6);
                                                            _columnsDestinationInfo.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 1, null, 1));
                                                            _columnsDestinationInfo.put("province", new TableInfo.Column("province", "TEXT", true, 0, null, 1));
                                                            _columnsDestinationInfo.put("cityName", new TableInfo.Column("cityName", "TEXT", true, 0, null, 1));
                                                            _columnsDestinationInfo.put("detailedName", new TableInfo.Column("detailedName", "TEXT", true, 0, null, 1));
                                                            _columnsDestinationInfo.put("homeAddress", new TableInfo.Column("homeAddress", "TEXT", true, 0, null, 1));
                                                            // All six destination_info columns are required, and
                                                            // currentTime at position 1 is the only key column.
                                                            // companyAddress is the one passed through
                                                            // putColumn.
                                                            TableInfo _infoDestinationInfo = new TableInfo("destination_info", _columnsDestinationInfo, SchemaUtils.putColumn(_columnsDestinationInfo, "companyAddress", new TableInfo.Column("companyAddress", "TEXT", true, 0, null, 1), 0), new HashSet<>(0));
                                                            TableInfo _existingDestinationInfo = TableInfo.read(_db, "destination_info");
                                                            if (!_infoDestinationInfo.equals(_existingDestinationInfo)) {
                                                                return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("destination_info(com.oplus.contextaware.persistent.entity.DestinationInfo).\n Expected:\n", _infoDestinationInfo, "\n Found:\n", _existingDestinationInfo));
                                                            } else {
                                                                HashMap _columnsAppEnterExitRecord = new HashMap(4);
                                                                _columnsAppEnterExitRecord.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 1, null, 1));
                                                                _columnsAppEnterExitRecord.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
                                                                _columnsAppEnterExitRecord.put("resumingPackageName", new TableInfo.Column("resumingPackageName", "TEXT", true, 0, null, 1));
                                                                HashSet _indicesAppEnterExitRecord = new HashSet(1);
                                                                // Non-unique index named index_currentTime on
                                                                // currentTime. Validation requires it to exist with
                                                                // exactly that name and column.
                                                                _indicesAppEnterExitRecord.add(new TableInfo.Index("index_currentTime", false, Arrays.asList("currentTime"), Arrays.asList("ASC")));
                                                                TableInfo _infoAppEnterExitRecord = new TableInfo("AppEnterExitRecord", _columnsAppEnterExitRecord, SchemaUtils.putColumn(_columnsAppEnterExitRecord, "enterOrExit", new TableInfo.Column("enterOrExit", "INTEGER", true, 0, null, 1), 0), _indicesAppEnterExitRecord);
                                                                TableInfo _existingAppEnterExitRecord = TableInfo.read(_db, "AppEnterExitRecord");
                                                                if (!_infoAppEnterExitRecord.equals(_existingAppEnterExitRecord)) {
                                                                    return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("AppEnterExitRecord(com.oplus.contextaware.persistent.entity.AppEnterExitRecord).\n Expected:\n", _infoAppEnterExitRecord, "\n Found:\n", _existingAppEnterExitRecord));
                                                                } else {
                                                                    // Capacity 8 matches Fact's eight columns. Seven are
                                                                    // put directly, and randomParam goes through
                                                                    // putColumn.
                                                                    HashMap _columnsFact = new HashMap(8);
                                                                    _columnsFact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                    _columnsFact.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, 1));
                                                                    _columnsFact.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                                                                    _columnsFact.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                                                                    // notNull false matches the nullable
                                                                    // expireTimestamp, eventCode, queryTaskId and
                                                                    // randomParam columns. Marking any of them as
                                                                    // required would fail against the live table.
                                                                    _columnsFact.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "INTEGER", false, 0, null, 1));
                                                                    _columnsFact.put("eventCode", new TableInfo.Column("eventCode", "INTEGER", false, 0, null, 1));
                                                                    _columnsFact.put("queryTaskId", new TableInfo.Column("queryTaskId", "TEXT", false, 0, null, 1));
                                                                    TableInfo _infoFact = new TableInfo("Fact", _columnsFact, SchemaUtils.putColumn(_columnsFact, "randomParam", new TableInfo.Column("randomParam", "INTEGER", false, 0, null, 1), 0), new HashSet<>(0));
                                                                    TableInfo _existingFact = TableInfo.read(_db, "Fact");
                                                                    if (!_infoFact.equals(_existingFact)) {
                                                                        return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("Fact(com.oplus.contextaware.persistent.entity.Fact).\n Expected:\n", _infoFact, "\n Found:\n", _existingFact));
                                                                    } else {
                                                                        // DtFence expects currentTime as its only key column
                                                                        // and type passed through putColumn, with no
                                                                        // indices.
                                                                        HashMap _columnsDtFence = new HashMap(4);
                                                                        _columnsDtFence.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 1, null, 1));
                                                                        _columnsDtFence.put("fenceName", new TableInfo.Column("fenceName", "TEXT", true, 0, null, 1));
                                                                        _columnsDtFence.put("enterOrExit", new TableInfo.Column("enterOrExit", "INTEGER", true, 0, null, 1));
                                                                        TableInfo _infoDtFence = new TableInfo("DtFence", _columnsDtFence, SchemaUtils.putColumn(_columnsDtFence, "type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1), 0), new HashSet<>(0));
                                                                        TableInfo _existingDtFence = TableInfo.read(_db, "DtFence");
                                                                        if (!_infoDtFence.equals(_existingDtFence)) {
                                                                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("DtFence(com.oplus.metis.v2.persistent.entity.DtFence).\n Expected:\n", _infoDtFence, "\n Found:\n", _existingDtFence));
                                                                        } else {
                                                                            // WifiStateInfo expects ssid and bssid as nullable
                                                                            // and isOn as required. timestamp is passed through
                                                                            // putColumn.
                                                                            HashMap _columnsWifiStateInfo = new HashMap(5);
                                                                            _columnsWifiStateInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                            _columnsWifiStateInfo.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, 1));
                                                                            _columnsWifiStateInfo.put("bssid", new TableInfo.Column("bssid", "TEXT", false, 0, null, 1));
                                                                            _columnsWifiStateInfo.put("isOn", new TableInfo.Column("isOn", "INTEGER", true, 0, null, 1));
                                                                            TableInfo _infoWifiStateInfo = new TableInfo("WifiStateInfo", _columnsWifiStateInfo, SchemaUtils.putColumn(_columnsWifiStateInfo, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1), 0), new HashSet<>(0));
                                                                            TableInfo _existingWifiStateInfo = TableInfo.read(_db, "WifiStateInfo");
                                                                            if (!_infoWifiStateInfo.equals(_existingWifiStateInfo)) {
                                                                                return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("WifiStateInfo(com.oplus.contextaware.persistent.entity.WifiStateInfo).\n Expected:\n", _infoWifiStateInfo, "\n Found:\n", _existingWifiStateInfo));
                                                                            } else {
                                                                                // BtStateInfo follows the same shape as
                                                                                // WifiStateInfo, with a nullable btName and a
                                                                                // required connectState.
                                                                                HashMap _columnsBtStateInfo = new HashMap(4);
                                                                                _columnsBtStateInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                _columnsBtStateInfo.put("btName", new TableInfo.Column("btName", "TEXT", false, 0, null, 1));
                                                                                _columnsBtStateInfo.put("connectState", new TableInfo.Column("connectState", "INTEGER", true, 0, null, 1));
                                                                                TableInfo _infoBtStateInfo = new TableInfo("BtStateInfo", _columnsBtStateInfo, SchemaUtils.putColumn(_columnsBtStateInfo, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1), 0), new HashSet<>(0));
                                                                                TableInfo _existingBtStateInfo = TableInfo.read(_db, "BtStateInfo");
                                                                                if (!_infoBtStateInfo.equals(_existingBtStateInfo)) {
                                                                                    return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("BtStateInfo(com.oplus.contextaware.persistent.entity.BtStateInfo).\n Expected:\n", _infoBtStateInfo, "\n Found:\n", _existingBtStateInfo));
                                                                                } else {
                                                                                    HashMap _columnsOpushTest = new HashMap(3);
                                                                                    _columnsOpushTest.put("batchId", new TableInfo.Column("batchId", "INTEGER", true, 1, null, 1));
                                                                                    // receivedTimestamp expects the CURRENT_TIMESTAMP
                                                                                    // default, while expireTimestamp, added next through
                                                                                    // putColumn, has no default.
                                                                                    _columnsOpushTest.put("receivedTimestamp", new TableInfo.Column("receivedTimestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                                                                                    TableInfo _infoOpushTest = new TableInfo("OpushTest", _columnsOpushTest, SchemaUtils.putColumn(_columnsOpushTest, "expireTimestamp", new TableInfo.Column("expireTimestamp", "INTEGER", true, 0, null, 1), 0), new HashSet<>(0));
                                                                                    TableInfo _existingOpushTest = TableInfo.read(_db, "OpushTest");
                                                                                    if (!_infoOpushTest.equals(_existingOpushTest)) {
                                                                                        return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("OpushTest(com.oplus.contextaware.persistent.entity.OpushTest).\n Expected:\n", _infoOpushTest, "\n Found:\n", _existingOpushTest));
                                                                                    } else {
                                                                                        HashMap _columnsPreference = new HashMap(4);
                                                                                        // A TEXT column can hold the primary key, as
                                                                                        // intent_action does here at position 1.
                                                                                        _columnsPreference.put("intent_action", new TableInfo.Column("intent_action", "TEXT", true, 1, null, 1));
                                                                                        _columnsPreference.put("sub_domain", new TableInfo.Column("sub_domain", "TEXT", true, 0, null, 1));
                                                                                        _columnsPreference.put("card_form", new TableInfo.Column("card_form", "INTEGER", true, 0, null, 1));
                                                                                        TableInfo _infoPreference = new TableInfo("preference", _columnsPreference, SchemaUtils.putColumn(_columnsPreference, "preference", new TableInfo.Column("preference", "TEXT", true, 0, null, 1), 0), new HashSet<>(0));
                                                                                        TableInfo _existingPreference = TableInfo.read(_db, "preference");
                                                                                        if (!_infoPreference.equals(_existingPreference)) {
                                                                                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("preference(com.oplus.contextaware.persistent.entity.SettingsPreference).\n Expected:\n", _infoPreference, "\n Found:\n", _existingPreference));
                                                                                        } else {
                                                                                            HashMap _columnsFenceEvent = new HashMap(5);
                                                                                            _columnsFenceEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                            _columnsFenceEvent.put("fence_id", new TableInfo.Column("fence_id", "INTEGER", true, 0, null, 1));
                                                                                            _columnsFenceEvent.put("fence_type", new TableInfo.Column("fence_type", "INTEGER", true, 0, null, 1));
                                                                                            // FenceEvent's timestamp is required with no
                                                                                            // default, so its expected default is null, unlike
                                                                                            // the CURRENT_TIMESTAMP timestamps in most other
                                                                                            // tables.
                                                                                            _columnsFenceEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                                                                                            TableInfo _infoFenceEvent = new TableInfo("FenceEvent", _columnsFenceEvent, SchemaUtils.putColumn(_columnsFenceEvent, "duration", new TableInfo.Column("duration", "INTEGER", true, 0, "0", 1), 0), new HashSet<>(0));
                                                                                            TableInfo _existingFenceEvent = TableInfo.read(_db, "FenceEvent");
                                                                                            if (!_infoFenceEvent.equals(_existingFenceEvent)) {
                                                                                                return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("FenceEvent(com.oplus.contextaware.persistent.entity.FenceEvent).\n Expected:\n", _infoFenceEvent, "\n Found:\n", _existingFenceEvent));
                                                                                            } else {
                                                                                                // Capacity 7 matches ContextAwareEvent's seven
                                                                                                // columns. All are required, and delay is the one
                                                                                                // passed through putColumn.
                                                                                                HashMap _columnsContextAwareEvent = new HashMap(7);
                                                                                                _columnsContextAwareEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                                _columnsContextAwareEvent.put("context_id", new TableInfo.Column("context_id", "TEXT", true, 0, null, 1));
                                                                                                _columnsContextAwareEvent.put("context_recognition_result", new TableInfo.Column("context_recognition_result", "INTEGER", true, 0, null, 1));
                                                                                                _columnsContextAwareEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                                                                                                _columnsContextAwareEvent.put("fence_id", new TableInfo.Column("fence_id", "INTEGER", true, 0, null, 1));
                                                                                                _columnsContextAwareEvent.put("fence_enter_time", new TableInfo.Column("fence_enter_time", "INTEGER", true, 0, null, 1));
                                                                                                TableInfo _infoContextAwareEvent = new TableInfo("ContextAwareEvent", _columnsContextAwareEvent, SchemaUtils.putColumn(_columnsContextAwareEvent, "delay", new TableInfo.Column("delay", "INTEGER", true, 0, null, 1), 0), new HashSet<>(0));
                                                                                                TableInfo _existingContextAwareEvent = TableInfo.read(_db, "ContextAwareEvent");
                                                                                                if (!_infoContextAwareEvent.equals(_existingContextAwareEvent)) {
                                                                                                    return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("ContextAwareEvent(com.oplus.contextaware.persistent.entity.ContextAwareEvent).\n Expected:\n", _infoContextAwareEvent, "\n Found:\n", _existingContextAwareEvent));
                                                                                                } else {
                                                                                                    HashMap _columnsQueryWordsInfo = new HashMap(5);
                                                                                                    _columnsQueryWordsInfo.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, 1));
                                                                                                    _columnsQueryWordsInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                                                                                    _columnsQueryWordsInfo.put("receiveTimestamp", new TableInfo.Column("receiveTimestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                                                                                                    _columnsQueryWordsInfo.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "INTEGER", true, 0, null, 1));
                                                                                                    // queryFrequency is expected as nullable, the only
                                                                                                    // optional column in query_words_info.
                                                                                                    TableInfo _infoQueryWordsInfo = new TableInfo("query_words_info", _columnsQueryWordsInfo, SchemaUtils.putColumn(_columnsQueryWordsInfo, "queryFrequency", new TableInfo.Column("queryFrequency", "INTEGER", false, 0, null, 1), 0), new HashSet<>(0));
                                                                                                    TableInfo _existingQueryWordsInfo = TableInfo.read(_db, "query_words_info");
                                                                                                    if (!_infoQueryWordsInfo.equals(_existingQueryWordsInfo)) {
                                                                                                        return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("query_words_info(com.oplus.contextaware.persistent.entity.QueryEntity).\n Expected:\n", _infoQueryWordsInfo, "\n Found:\n", _existingQueryWordsInfo));
                                                                                                    } else {
                                                                                                        // ParkingEvent expects REAL coordinates and a
                                                                                                        // required status, with timestamp passed through
                                                                                                        // putColumn.
                                                                                                        HashMap _columnsParkingEvent = new HashMap(5);
                                                                                                        _columnsParkingEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                                        _columnsParkingEvent.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                                                                                                        _columnsParkingEvent.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                                                                                                        _columnsParkingEvent.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                                                                                                        TableInfo _infoParkingEvent = new TableInfo("ParkingEvent", _columnsParkingEvent, SchemaUtils.putColumn(_columnsParkingEvent, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1), 0), new HashSet<>(0));
                                                                                                        TableInfo _existingParkingEvent = TableInfo.read(_db, "ParkingEvent");
                                                                                                        if (!_infoParkingEvent.equals(_existingParkingEvent)) {
                                                                                                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("ParkingEvent(com.oplus.contextaware.persistent.entity.ParkingEvent).\n Expected:\n", _infoParkingEvent, "\n Found:\n", _existingParkingEvent));
                                                                                                        } else {
                                                                                                            HashMap _columnsMetroCell = new HashMap(6);
                                                                                                            _columnsMetroCell.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                                                                                                            // Both metro_cell timestamps expect the
                                                                                                            // CURRENT_TIMESTAMP default, and the duration
                                                                                                            // columns expect "0".
                                                                                                            _columnsMetroCell.put("first_timestamp", new TableInfo.Column("first_timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                                                                                                            _columnsMetroCell.put("last_timestamp", new TableInfo.Column("last_timestamp", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                                                                                                            _columnsMetroCell.put("max_duration", new TableInfo.Column("max_duration", "INTEGER", true, 0, "0", 1));
                                                                                                            _columnsMetroCell.put("current_duration", new TableInfo.Column("current_duration", "INTEGER", true, 0, "0", 1));
                                                                                                            TableInfo _infoMetroCell = new TableInfo("metro_cell", _columnsMetroCell, SchemaUtils.putColumn(_columnsMetroCell, "jike_fence", new TableInfo.Column("jike_fence", "INTEGER", true, 0, "0", 1), 0), new HashSet<>(0));
                                                                                                            TableInfo _existingMetroCell = TableInfo.read(_db, "metro_cell");
                                                                                                            // Last table. A match returns the only successful
                                                                                                            // result, which carries no message. A mismatch
                                                                                                            // returns false with a message, like every earlier
                                                                                                            // table.
                                                                                                            return !_infoMetroCell.equals(_existingMetroCell) ? new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("metro_cell(com.oplus.contextaware.persistent.entity.MetroCell).\n Expected:\n", _infoMetroCell, "\n Found:\n", _existingMetroCell)) : new RoomOpenHelper.ValidationResult(true, null);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, "2c1233ab93837b9c51c1111890283968", "234f9c0282f77a423937b99ba574e524");
        // The context is checked before use. A null context makes checkNotNullParameter throw
        // before the factory is reached.
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // name comes straight from the configuration. For SupportSQLiteOpenHelper, a null name
        // means an in-memory database.
        String name = config.name;
        // The configuration's factory builds the real SQLite helper with the RoomOpenHelper as its
        // callback, so create, upgrade and open events reach the delegate. The two false flags
        // turn off the no-backup directory and data loss on recovery.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, _openHelper, false, false));
    }

    /**
     * Builds the tracker that notices writes to the listed tables and notifies observers. The two
     * empty maps mean no shadow tables and no views. The list names the same 24 tables that
     * createAllTables makes. A table left out would never report its changes to observers.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Rule", "Ontology", "AppRecords", "EventRecords", "ScenicAreaEventRecords", "Intent", "RedBookPoi", "RedBookPoiEventRecords", "OrderTime", "IntentStrategy", "CommonNetEvent", "destination_info", "AppEnterExitRecord", "Fact", "DtFence", "WifiStateInfo", "BtStateInfo", "OpushTest", "preference", "FenceEvent", "ContextAwareEvent", "query_words_info", "ParkingEvent", "metro_cell");
    }

    /**
     * Reports which type-converter classes each DAO type needs. The keys are the declared return
     * types of the 24 DAO getters, and every list is empty, so none of them needs a converter
     * supplied when the database is built.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(RuleDao.class, Collections.emptyList());
        _typeConvertersMap.put(OntologyDao.class, Collections.emptyList());
        _typeConvertersMap.put(PolicyStrategyDao.class, Collections.emptyList());
        _typeConvertersMap.put(EventDao.class, Collections.emptyList());
        _typeConvertersMap.put(ConfigDao.class, Collections.emptyList());
        _typeConvertersMap.put(IntentDao.class, Collections.emptyList());
        _typeConvertersMap.put(RedBookPoiDao.class, Collections.emptyList());
        _typeConvertersMap.put(PoiEventDao.class, Collections.emptyList());
        _typeConvertersMap.put(OrderTimeDao.class, Collections.emptyList());
        _typeConvertersMap.put(IntentStrategyDao.class, Collections.emptyList());
        _typeConvertersMap.put(CommonNetEventDao.class, Collections.emptyList());
        _typeConvertersMap.put(DestinationDao.class, Collections.emptyList());
        _typeConvertersMap.put(AppEnterExitRecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(FactDao.class, Collections.emptyList());
        _typeConvertersMap.put(DtFenceDao.class, Collections.emptyList());
        _typeConvertersMap.put(WifiStateDao.class, Collections.emptyList());
        _typeConvertersMap.put(BtStateDao.class, Collections.emptyList());
        _typeConvertersMap.put(ContextEntryDao.class, Collections.emptyList());
        _typeConvertersMap.put(RecognitionDao.class, Collections.emptyList());
        _typeConvertersMap.put(FenceEventDao.class, Collections.emptyList());
        _typeConvertersMap.put(ContextAwareEventDao.class, Collections.emptyList());
        _typeConvertersMap.put(QueryEntityDao.class, Collections.emptyList());
        _typeConvertersMap.put(ParkingEventDao.class, Collections.emptyList());
        _typeConvertersMap.put(MetroCellDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * No auto-migration specs are required, so this database expects no spec objects to be
     * supplied.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet hashSet = new HashSet();
        return hashSet;
    }

    /**
     * Returns an empty list, so this database declares no automatic migrations and this method
     * adds no path to version 24.
     */
    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Double-checked locking. The unlocked read returns an already built DAO with no contention.
     * Only early callers enter synchronized (this), where the null check is repeated so that two
     * racing threads still create just one instance, and that instance is given this database.
     */
    @Override
    public final AppEnterExitRecordDao getAppEnterExitRecordDao() {
        // Fast path: a volatile read with no lock, taken on every call after the first successful
        // creation.
        if (appEnterExitRecordDao != null) {
            return appEnterExitRecordDao;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have filled the slot
            // between the first check and taking the monitor.
            if (appEnterExitRecordDao == null) {
                appEnterExitRecordDao = new AppEnterExitRecordDao(this);
            }
            return appEnterExitRecordDao;
        }
    }

    /**
     * All getters lock the same monitor, this, so the first creation of one DAO can briefly wait
     * on the first creation of another. After creation, calls no longer touch the lock.
     */
    @Override
    public final PolicyStrategyDao getAppRecordsDao() {
        if (appRecordsDao != null) {
            return appRecordsDao;
        }
        synchronized (this) {
            if (appRecordsDao == null) {
                appRecordsDao = new AppRecordsDaoImpl(this);
            }
            return appRecordsDao;
        }
    }

    /**
     * Creates a BtStateInfoDao on first call and returns it typed as BtStateDao. Later calls
     * return the same object unless the public field is reassigned.
     */
    @Override
    public final BtStateDao getBtStateDao() {
        if (btStateDao != null) {
            return btStateDao;
        }
        synchronized (this) {
            if (btStateDao == null) {
                btStateDao = new BtStateInfoDao(this);
            }
            return btStateDao;
        }
    }

    /**
     * Same lazy pattern. The cached ContextAwareEventDaoImpl is returned under its interface type,
     * ContextAwareEventDao.
     */
    @Override
    public final ContextAwareEventDao getContextAwareEventDao() {
        if (contextAwareEventDao != null) {
            return contextAwareEventDao;
        }
        synchronized (this) {
            if (contextAwareEventDao == null) {
                contextAwareEventDao = new ContextAwareEventDaoImpl(this);
            }
            return contextAwareEventDao;
        }
    }

    /**
     * Returns the cached DestinationDaoImpl as a DestinationDao, creating it under the lock only
     * if the slot is still empty.
     */
    @Override
    public final DestinationDao getDestinationDao() {
        if (destinationDao != null) {
            return destinationDao;
        }
        synchronized (this) {
            if (destinationDao == null) {
                destinationDao = new DestinationDaoImpl(this);
            }
            return destinationDao;
        }
    }

    /**
     * Returns the cached DtFenceDaoImpl typed as DtFenceDao, building it once on the first call.
     */
    @Override
    public final DtFenceDao getDtFenceDao() {
        if (dtFenceDao != null) {
            return dtFenceDao;
        }
        synchronized (this) {
            if (dtFenceDao == null) {
                dtFenceDao = new DtFenceDaoImpl(this);
            }
            return dtFenceDao;
        }
    }

    /**
     * The slot is named eventDao but holds an EventRecordDao, and callers receive it as an
     * EventDao.
     */
    @Override
    public final EventDao getEventDao() {
        if (eventDao != null) {
            return eventDao;
        }
        synchronized (this) {
            if (eventDao == null) {
                eventDao = new EventRecordDao(this);
            }
            return eventDao;
        }
    }

    /**
     * Returns the cached FactDaoImpl as a FactDao, created once with this database.
     */
    @Override
    public final FactDao getFactDao() {
        if (factDao != null) {
            return factDao;
        }
        synchronized (this) {
            if (factDao == null) {
                factDao = new FactDaoImpl(this);
            }
            return factDao;
        }
    }

    /**
     * Returns the cached FenceEventDaoImpl typed as FenceEventDao, using the same fast path and
     * locked recheck.
     */
    @Override
    public final FenceEventDao getFenceEventDao() {
        if (fenceEventDao != null) {
            return fenceEventDao;
        }
        synchronized (this) {
            if (fenceEventDao == null) {
                fenceEventDao = new FenceEventDaoImpl(this);
            }
            return fenceEventDao;
        }
    }

    /**
     * Returns the cached IntentDaoImpl typed as IntentDao, built on the first call.
     */
    @Override
    public final IntentDao getIntentDao() {
        if (intentDao != null) {
            return intentDao;
        }
        synchronized (this) {
            if (intentDao == null) {
                intentDao = new IntentDaoImpl(this);
            }
            return intentDao;
        }
    }

    /**
     * Creates a CommonNetEventDao2 on first use and returns it typed as CommonNetEventDao.
     */
    @Override
    public final CommonNetEventDao getCommonNetEventDao() {
        if (commonNetEventDao != null) {
            return commonNetEventDao;
        }
        synchronized (this) {
            if (commonNetEventDao == null) {
                commonNetEventDao = new CommonNetEventDao2(this);
            }
            return commonNetEventDao;
        }
    }

    /**
     * Constructs and returns the concrete IntentStrategyDao class directly, with the same locking
     * as the other getters.
     */
    @Override
    public final IntentStrategyDao getIntentStrategyDao() {
        if (intentStrategyDao != null) {
            return intentStrategyDao;
        }
        synchronized (this) {
            if (intentStrategyDao == null) {
                intentStrategyDao = new IntentStrategyDao(this);
            }
            return intentStrategyDao;
        }
    }

    /**
     * Returns the cached RedBookPoiDaoImpl typed as RedBookPoiDao.
     */
    @Override
    public final RedBookPoiDao getRedBookPoiDao() {
        if (redBookPoiDao != null) {
            return redBookPoiDao;
        }
        synchronized (this) {
            if (redBookPoiDao == null) {
                redBookPoiDao = new RedBookPoiDaoImpl(this);
            }
            return redBookPoiDao;
        }
    }

    /**
     * Creates a RedBookPoiEventRecordsDaoImpl and returns it typed as PoiEventDao, the key listed
     * for it in getRequiredTypeConverters.
     */
    @Override
    public final PoiEventDao getRedBookPoiEventRecordsDao() {
        if (redBookPoiEventRecordsDao != null) {
            return redBookPoiEventRecordsDao;
        }
        synchronized (this) {
            if (redBookPoiEventRecordsDao == null) {
                redBookPoiEventRecordsDao = new RedBookPoiEventRecordsDaoImpl(this);
            }
            return redBookPoiEventRecordsDao;
        }
    }

    /**
     * Returns the cached RuleDaoImpl typed as RuleDao, created once with this database.
     */
    @Override
    public final RuleDao getRuleDao() {
        if (ruleDao != null) {
            return ruleDao;
        }
        synchronized (this) {
            if (ruleDao == null) {
                ruleDao = new RuleDaoImpl(this);
            }
            return ruleDao;
        }
    }

    /**
     * Creates an OntologyDao2 on first use and returns it typed as OntologyDao.
     */
    @Override
    public final OntologyDao getOntologyDao() {
        if (ontologyDao != null) {
            return ontologyDao;
        }
        synchronized (this) {
            if (ontologyDao == null) {
                ontologyDao = new OntologyDao2(this);
            }
            return ontologyDao;
        }
    }

    /**
     * Builds an OpushTestDao but declares ContextEntryDao as the return type, so callers only see
     * ContextEntryDao's methods.
     */
    @Override
    public final ContextEntryDao getOpushTestDao() {
        if (opushTestDao != null) {
            return opushTestDao;
        }
        synchronized (this) {
            if (opushTestDao == null) {
                opushTestDao = new OpushTestDao(this);
            }
            return opushTestDao;
        }
    }

    /**
     * Returns the cached OrderTimeDaoImpl typed as OrderTimeDao.
     */
    @Override
    public final OrderTimeDao getOrderTimeDao() {
        if (orderTimeDao != null) {
            return orderTimeDao;
        }
        synchronized (this) {
            if (orderTimeDao == null) {
                orderTimeDao = new OrderTimeDaoImpl(this);
            }
            return orderTimeDao;
        }
    }

    /**
     * Fills the queryEntityDao slot with a QueryWordsDaoImpl and returns it typed as
     * QueryEntityDao.
     */
    @Override
    public final QueryEntityDao getQueryEntityDao() {
        if (queryEntityDao != null) {
            return queryEntityDao;
        }
        synchronized (this) {
            if (queryEntityDao == null) {
                queryEntityDao = new QueryWordsDaoImpl(this);
            }
            return queryEntityDao;
        }
    }

    /**
     * Returns the cached MetroCellDaoImpl typed as MetroCellDao, built once under the lock.
     */
    @Override
    public final MetroCellDao getMetroCellDao() {
        if (metroCellDao != null) {
            return metroCellDao;
        }
        synchronized (this) {
            if (metroCellDao == null) {
                metroCellDao = new MetroCellDaoImpl(this);
            }
            return metroCellDao;
        }
    }

    /**
     * Returns the cached WifiStateDaoImpl typed as WifiStateDao.
     */
    @Override
    public final WifiStateDao getWifiStateDao() {
        if (wifiStateDao != null) {
            return wifiStateDao;
        }
        synchronized (this) {
            if (wifiStateDao == null) {
                wifiStateDao = new WifiStateDaoImpl(this);
            }
            return wifiStateDao;
        }
    }

    /**
     * Builds a ScenicAreaEventRecordsDaoImpl but returns it typed as ConfigDao, matching that key
     * in the type-converter map.
     */
    @Override
    public final ConfigDao getScenicAreaEventRecordsDao() {
        if (scenicAreaEventRecordsDao != null) {
            return scenicAreaEventRecordsDao;
        }
        synchronized (this) {
            if (scenicAreaEventRecordsDao == null) {
                scenicAreaEventRecordsDao = new ScenicAreaEventRecordsDaoImpl(this);
            }
            return scenicAreaEventRecordsDao;
        }
    }

    /**
     * Builds a PreferenceDao and returns it typed as RecognitionDao. The slot is named
     * settingsPreferenceDao.
     */
    @Override
    public final RecognitionDao getSettingsPreferenceDao() {
        if (settingsPreferenceDao != null) {
            return settingsPreferenceDao;
        }
        synchronized (this) {
            if (settingsPreferenceDao == null) {
                settingsPreferenceDao = new PreferenceDao(this);
            }
            return settingsPreferenceDao;
        }
    }

    /**
     * Last getter, with the same double-checked locking. It returns the cached ParkingEventDaoImpl
     * typed as ParkingEventDao.
     */
    @Override
    public final ParkingEventDao getParkingEventDao() {
        if (parkingEventDao != null) {
            return parkingEventDao;
        }
        synchronized (this) {
            if (parkingEventDao == null) {
                parkingEventDao = new ParkingEventDaoImpl(this);
            }
            return parkingEventDao;
        }
    }
}
