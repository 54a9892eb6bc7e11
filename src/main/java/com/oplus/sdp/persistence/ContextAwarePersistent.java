/*
 * Stores and reads context-aware data (app and event records, facts, fences, destinations, orders,
 * queries, Bluetooth and parking state) in one Room database, reached through a single lazily
 * built instance. The constructor registers twenty-three one-step migrations so a database at any
 * version from 1 to 23 is brought up to 24. Nearly every access method locks the database object
 * and then calls one DAO, so DAO calls from different threads run one at a time. App enter/exit
 * records are first kept in an in-memory list, and a worker task is scheduled once the newest
 * cached entry is over five minutes old. Range queries merge that cache with the stored rows.
 */
package com.oplus.sdp.persistence;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.AppEnterExitRecord;
import com.oplus.contextaware.persistent.entity.BtStateInfo;
import com.oplus.contextaware.persistent.entity.DestinationInfo;
import com.oplus.contextaware.persistent.entity.QueryEntity;
import com.oplus.contextaware.persistent.entity.SettingsPreference;
import com.oplus.metis.v2.persistent.entity.DtFence;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.calendarquery.ScheduleQuery;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dao.ContextAwareEventDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.entity.AppRecord;
import com.oplus.sdp.entity.EventRecord;
import com.oplus.sdp.entity.Fact;
import com.oplus.sdp.entity.MetroCellEntity;
import com.oplus.sdp.entity.OrderTime;
import com.oplus.sdp.entity.ParkingEvent;
import com.oplus.sdp.entity.RuleEntity;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.metisstats.MetisStatistics;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.oplus.sdp.suggest.RecentAppSuggester;
import com.oplus.sdp.metisstats.MaintenanceTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ContextAwarePersistent
  implements ScheduleQuery
{
  public static final Migration MIGRATION_1_2 = new Migration(1, 2)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      // The unique index on timestamp means two app records stored with the same timestamp value
      // clash.
      db.execSQL("CREATE TABLE IF NOT EXISTS `AppRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `pid` INTEGER NOT NULL)");
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AppRecords_timestamp` ON `AppRecords` (`timestamp`)");
    }
  };

  public static final Migration MIGRATION_2_3 = new Migration(2, 3)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS `EventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
      // The unique index covers the pair, so one event code can have only one row per timestamp.
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_EventRecords_event_timestamp` ON `EventRecords` (`event`, `timestamp`)");
    }
  };

  public static final Migration MIGRATION_3_4 = new Migration(3, 4)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      // Each scenic-area row points at one EventRecords row, and the schema declares it to be
      // deleted along with that row. The unique index allows one scenic-area row per event record.
      db.execSQL("CREATE TABLE IF NOT EXISTS `ScenicAreaEventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityName` TEXT, `eventRecordsID` INTEGER NOT NULL, FOREIGN KEY (`eventRecordsID`) REFERENCES `EventRecords`(`id`) ON DELETE CASCADE)");
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ScenicAreaEventRecords_eventRecordsID` ON `ScenicAreaEventRecords` (`eventRecordsID`)");
    }
  };

  public static final Migration MIGRATION_4_5 = new Migration(4, 5)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      // intentId and policy together form the key, so one intent keeps one row per policy.
      // endTimestamp defaults to 0 when not given.
      db.execSQL("CREATE TABLE IF NOT EXISTS `Intent` (`intentId` INTEGER NOT NULL, `policy` TEXT NOT NULL, `endTimestamp`INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (`intentId`,`policy`))");
    }
  };

  public static final Migration MIGRATION_5_6 = new Migration(5, 6)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS `RedBookPoi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `administrativeDistrict` TEXT, `timestamp`INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `poiList` TEXT, `deadLine`INTEGER NOT NULL DEFAULT 0)");
      // Like the scenic-area table, each POI event row is tied to exactly one EventRecords row and
      // declared to be deleted along with it.
      db.execSQL("CREATE TABLE IF NOT EXISTS `RedBookPoiEventRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL,`latitude` REAL NOT NULL, `eventRecordsID` INTEGER NOT NULL, FOREIGN KEY (`eventRecordsID`) REFERENCES `EventRecords`(`id`) ON DELETE CASCADE)");
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RedBookPoiEventRecords_eventRecordsID` ON `RedBookPoiEventRecords` (`eventRecordsID`)");
    }
  };

  public static final Migration MIGRATION_6_7 = new Migration(6, 7)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS `OrderTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `orderId` TEXT NOT NULL,`eventCode` TEXT NOT NULL, `serviceType` TEXT)");
    }
  };

  public static final Migration MIGRATION_7_8 = new Migration(7, 8)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS `IntentStrategy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`isNaturalDay` INTEGER NOT NULL DEFAULT 0,`minutes` INTEGER NOT NULL, `intentId` INTEGER NOT NULL,`policyName` TEXT NOT NULL, `intentType` TEXT NOT NULL, `times` INTEGER NOT NULL)");
      // The index is not unique, so several strategy rows may share the same intentId and
      // policyName.
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_IntentStrategy_intentId_policyName` ON `IntentStrategy` (`intentId`, `policyName`)");
    }
  };

  public static final Migration MIGRATION_8_9 = new Migration(8, 9)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      // SQLite accepts the single-quoted serviceType in this position as a column name.
      db.execSQL("CREATE TABLE IF NOT EXISTS `CommonNetEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`eventCode` TEXT NOT NULL, 'serviceType' TEXT NOT NULL,`factData` TEXT)");
    }
  };

  public static final Migration MIGRATION_9_10 = new Migration(9, 10)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      // currentTime is both the row's creation time in milliseconds, as insertOrUpdateDestination
      // supplies it, and the primary key.
      db.execSQL("CREATE TABLE IF NOT EXISTS `destination_info` (`currentTime` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`province` TEXT NOT NULL, `cityName` TEXT NOT NULL,`detailedName` TEXT NOT NULL)");
    }
  };

  public static final Migration MIGRATION_10_11 = new Migration(10, 11)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      // As in destination_info, the record's time in milliseconds is the primary key. The extra
      // index covers that same column.
      db.execSQL("CREATE TABLE IF NOT EXISTS `AppEnterExitRecord` (`currentTime` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`packageName` TEXT NOT NULL, `resumingPackageName` TEXT NOT NULL,`enterOrExit` INTEGER NOT NULL)");
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_currentTime` ON `AppEnterExitRecord` (`currentTime`)");
    }
  };

  public static final Migration MIGRATION_11_12 = new Migration(11, 12)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      // All statements share one try. If creating Fact fails, the IntentStrategy column is never
      // added. The exception is only logged, so the migration still counts as done and the version
      // moves on. The other migrations that catch SQLiteException behave the same way. Migrations
      // 1–10, 15 and 16 let the exception escape instead.
      try
      {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Fact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`subject` TEXT NOT NULL, 'value' TEXT NOT NULL,`timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
        // SQLite refuses to add a column with the non-constant default CURRENT_TIMESTAMP to a table
        // that holds rows, so the table is rebuilt with the column and its rows are copied over.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IntentStrategy_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intentId` INTEGER NOT NULL, `policyName` TEXT NOT NULL, `intentType` TEXT NOT NULL, `minutes` INTEGER NOT NULL, `isNaturalDay` INTEGER NOT NULL DEFAULT 0, `times` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
        // timestamp is left out of the column list, so every copied row gets CURRENT_TIMESTAMP,
        // the moment the migration ran, rather than its real age. The original ids are kept.
        db.execSQL("INSERT INTO `IntentStrategy_new` (`id`, `intentId`, `policyName`, `intentType`, `minutes`, `isNaturalDay`, `times`) SELECT `id`, `intentId`, `policyName`, `intentType`, `minutes`, `isNaturalDay`, `times` FROM `IntentStrategy`");
        // Dropping the old table also drops its index, which is why the index is created again
        // after the rename.
        db.execSQL("DROP TABLE `IntentStrategy`");
        db.execSQL("ALTER TABLE `IntentStrategy_new` RENAME TO `IntentStrategy`");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_IntentStrategy_intentId_policyName` ON `IntentStrategy` (`intentId`, `policyName`)");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_12_13 = new Migration(12, 13)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        // ALTER TABLE throws if the column already exists. If the first ALTER throws, the second
        // one is skipped.
        db.execSQL("ALTER TABLE 'Fact' ADD COLUMN `eventCode` INTEGER");
        db.execSQL("ALTER TABLE 'Fact' ADD COLUMN `expireTimestamp` INTEGER");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_13_14 = new Migration(13, 14)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        // SQLite allows a NOT NULL column to be added only with a non-null default. Existing rows
        // get the default literal in both new columns.
        db.execSQL("ALTER TABLE 'destination_info' ADD COLUMN `homeAddress` TEXT NOT NULL DEFAULT  '\u672a\u77e5' ");
        db.execSQL("ALTER TABLE 'destination_info' ADD COLUMN `companyAddress` TEXT NOT NULL DEFAULT  '\u672a\u77e5'");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent",
            ValueUtils.newStringBuilder("destination_info table: ").append(exception.getMessage()).toString());
      }
    }
  };

  public static final Migration MIGRATION_14_15 = new Migration(14, 15)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        // The single-quoted names are read as column names, the same as in the CommonNetEvent
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DtFence` (`currentTime` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`fenceName` TEXT NOT NULL, 'enterOrExit' INTEGER NOT NULL, 'type' INTEGER NOT NULL)");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent",
            ValueUtils.newStringBuilder("dtFence: ").append(exception.getMessage()).toString());
      }
    }
  };

  public static final Migration MIGRATION_15_16 = new Migration(15, 16)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS `WifiStateInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`ssid` TEXT , `bssid` TEXT,`isOn` INTEGER NOT NULL)");
    }
  };

  public static final Migration MIGRATION_16_17 = new Migration(16, 17)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS `BtStateInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`btName` TEXT ,`connectState` INTEGER NOT NULL)");
    }
  };

  public static final Migration MIGRATION_17_18 = new Migration(17, 18)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        // batchId has no AUTOINCREMENT, so callers must supply it. Both timestamps default to the
        // insert time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OpushTest` (`batchId` INTEGER PRIMARY KEY NOT NULL,`receivedTimestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`expireTimestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_18_19 = new Migration(18, 19)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        // intent_action is the key, so each action holds one preference row. Omitted fields fall
        // back to the defaults given here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `preference` (`intent_action` TEXT PRIMARY KEY NOT NULL,`sub_domain` TEXT NOT NULL DEFAULT '',`card_form` INTEGER NOT NULL DEFAULT 1,`preference` TEXT NOT NULL DEFAULT 'default')");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_19_20 = new Migration(19, 20)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        db.execSQL("CREATE TABLE IF NOT EXISTS `FenceEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fence_id` INTEGER NOT NULL,`fence_type` INTEGER NOT NULL,`timestamp` INTEGER NOT NULL,`duration` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContextAwareEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `context_id` TEXT NOT NULL,`context_recognition_result` INTEGER NOT NULL,`timestamp` INTEGER NOT NULL,`fence_id` INTEGER NOT NULL,`fence_enter_time` INTEGER NOT NULL,`delay` INTEGER NOT NULL)");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_20_21 = new Migration(20, 21)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        // All three statements share one try. If an ALTER throws, the statements after it,
        // including the query_words_info table, are not run.
        db.execSQL("ALTER TABLE 'Fact' ADD COLUMN `queryTaskId` TEXT");
        db.execSQL("ALTER TABLE 'Fact' ADD COLUMN `randomParam` INTEGER");
        db.execSQL("CREATE TABLE IF NOT EXISTS `query_words_info` (`taskId` TEXT NOT NULL PRIMARY KEY,`name` TEXT NOT NULL,`receiveTimestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`expireTimestamp` INTEGER NOT NULL)");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_21_22 = new Migration(21, 22)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`latitude` REAL NOT NULL,`longitude` REAL NOT NULL,`status` INTEGER  NOT NULL)");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_22_23 = new Migration(22, 23)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        db.execSQL("ALTER TABLE 'query_words_info' ADD COLUMN `queryFrequency` INTEGER");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  public static final Migration MIGRATION_23_24 = new Migration(23, 24)
  {
    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
      try
      {
        // cid is the key, so each cell id holds one row. Both timestamps default to the insert
        // time and the counters default to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `metro_cell` (`cid` INTEGER NOT NULL PRIMARY KEY,`first_timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`last_timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,`max_duration` INTEGER NOT NULL DEFAULT 0,`current_duration` INTEGER NOT NULL DEFAULT 0,`jike_fence` INTEGER NOT NULL DEFAULT 0)");
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", exception.getMessage());
      }
    }
  };

  /**
   * Starts at 0, so the first insertBtStateInfo call always runs the 60-day cleanup, since now
   * minus 0 exceeds a day.
   */
  public long lastBtCleanupTime = 0L;
  public long lastCheckTime = 0L;
  /**
   * Holds enter/exit records in the order they were saved, so the last element is the newest.
   * Reads and writes in this class also hold the database lock.
   */
  public List<AppEnterExitRecord> appEnterExitCache = Collections.synchronizedList(new ArrayList<>());
  /**
   * Besides being the Room handle, this object is the monitor that the access methods synchronize
   * on.
   */
  public ContextAwareDataBase database;

  /**
   * The constructor runs once, when SingletonHolder is first loaded. Because main-thread queries
   * are allowed, these methods may be called from the UI thread without Room rejecting them.
   */
  public ContextAwarePersistent()
  {
    RoomDatabase.Builder builder = Room.databaseBuilder(SdpApplication.appContext, ContextAwareDataBase.class, "context_aware.db");
    builder.allowMainThreadQueries();
    // requireMigration: Room's Builder requires a migration path by default (no fallbackToDestructiveMigration).
    // Migrations are chained one step at a time from 1 to 24. A schema change needs a new
    // MIGRATION_24_25 added to the end of this list, not an edit to an older step. Devices already
    // past that step never run it again.
    builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18, MIGRATION_18_19, MIGRATION_19_20, MIGRATION_20_21, MIGRATION_21_22, MIGRATION_22_23, MIGRATION_23_24);
    // The cast is needed because the raw Builder returns a RoomDatabase. Room opens the file, and
    // runs any pending migrations, on first use rather than here.
    this.database = (ContextAwareDataBase)builder.build();
  }

  /**
   * Uploads only when fenceName is non-empty and either forceUpload is set or the configured
   * upload switch equals 1. With needHash the name is replaced by the string form of its hash.
   * Example: enterOrExit 0, fenceType 3, cid 0, empty auid gives {enter_fence_type: "3",
   * fence_hase: name}, with no auid or fence_cid entries.
   */
  public static void reportFenceEvent(int enterOrExit, int fenceType, long cid, String fenceName, String auid, boolean forceUpload, boolean needHash)
  {
    if ((!TextUtils.isEmpty(fenceName)) && ((forceUpload) || (AppConfigUtil.loadApplicationConfiguration().getWifiBtUploadSwitch() == 1)))
    {
      HashMap<String, String> params = new HashMap<>();
      // The same fence_hase key carries the name whether or not it was hashed.
      if (needHash)
        fenceName = String.valueOf(ContextHolder.shaHash(fenceName));
      // 0 marks entering the fence, anything else leaving it
      if (enterOrExit == 0)
      {
        params.put("enter_fence_type", String.valueOf(fenceType));
        params.put("fence_hase", fenceName);
      }
      else
      {
        params.put("exit_fence_type", String.valueOf(fenceType));
        params.put("fence_hase", fenceName);
      }
      if (!TextUtils.isEmpty(auid))
        params.put("auid", auid);
      // Only positive cell ids are reported, so 0, the value reportFenceEventDefault passes, adds
      // nothing.
      if (cid > 0L)
        params.put("fence_cid", String.valueOf(cid));
      MetisStatistics.uploadResearchData(params);
    }
  }

  /**
   * The holder-class idiom builds the instance on the first call, and class initialization makes
   * that happen once even across threads.
   */
  public static ContextAwarePersistent getInstance()
  {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The staleness check runs before the new record is added. For example, if the newest cached
   * entry is at 10:00:00 and the clock reads 10:06:00, the 360000 ms gap exceeds 300000 and
   * AppEnterExitTask is queued with a 15 s delay. The new record then becomes the newest entry, so
   * the next call does not queue another task unless five more minutes pass.
   */
  public final void saveAppEnterExitRecord(long currentTime, int enterOrExit, String packageName, String resumingPackageName)
  {
    synchronized (this.database)
    {
      int size = this.appEnterExitCache.size();
      // flush the cache later when the newest cached record is older than five minutes
      if ((size > 0) && (System.currentTimeMillis() - this.appEnterExitCache.get(size - 1).getCurrentTime() > 300000L))
        TaskExecutor.INSTANCE.worker.executeDelayed(new AppEnterExitTask(this, currentTime), 15000L);
      AppEnterExitRecord record = new AppEnterExitRecord(currentTime, packageName, resumingPackageName, enterOrExit);
      Logger2.debug("ContextAwarePersistent", "operationAppEnterExitRecord add cache:" + record);
      this.appEnterExitCache.add(record);
      // Every record, enter or exit, is also pushed into the suggester's enterRecords.
      RecentAppSuggester suggester = RecentAppSuggester.getInstance();
      // Removing the oldest entry before adding keeps enterRecords at no more than 200 entries.
      if (suggester.enterRecords.size() >= 200)
        suggester.enterRecords.remove(0);
      suggester.enterRecords.add(record);
    }
  }

  public final void insertOrUpdateDestination(String province, String cityName, String detailedName, String homeAddress, String companyAddress)
  {
    synchronized (this.database)
    {
      // Null or empty parts are matched as empty strings, and detailedName is cut after its
      // district by MetisUtils.truncateAfterDistrict before the lookup.
      List list = this.database.getDestinationDao().queryDestinations(
          (province != null) && (!province.isEmpty()) ? province : "",
          (cityName != null) && (!cityName.isEmpty()) ? cityName : "",
          MetisUtils.truncateAfterDistrict((detailedName != null) && (!detailedName.isEmpty()) ? detailedName : ""));
      Logger2.verbose("ContextAwarePersistent", "isEmpty  " + list.isEmpty());
      if (list.isEmpty())
      {
        // The current time becomes the row key. Null parts are stored as empty strings, and
        // homeAddress and companyAddress are passed as given.
        DestinationInfo destinationInfo = new DestinationInfo(System.currentTimeMillis(), (province != null) ? province : "", (cityName != null) ? cityName : "", MetisUtils.truncateAfterDistrict((detailedName != null) ? detailedName : ""), homeAddress, companyAddress);
        this.database.getDestinationDao().insertDestination(destinationInfo);
        Logger2.debug("ContextAwarePersistent", "insert....");
      }
      else
      {
        Logger2.debug("ContextAwarePersistent", "delete...");
        // When a match exists nothing is inserted. Instead, rows older than now minus the
        // configured default time are deleted.
        this.database.getDestinationDao().deleteOlderThan(System.currentTimeMillis() - AppConfigUtil.loadApplicationConfiguration().getDefaultTime());
      }
    }
  }

  public final void reportFenceEventAsync(int enterOrExit, int fenceType, long cid, String fenceName, String auid, boolean forceUpload, boolean needHash)
  {
    // ReportFenceEventTask takes the arguments in a different order from this method: fenceName
    // first and cid last.
    TaskExecutor.INSTANCE.worker.execute(new ReportFenceEventTask(this, fenceName, enterOrExit, fenceType, forceUpload, needHash, auid, cid));
  }

  public final void reportFenceEventDefault(int enterOrExit, int fenceType, String fenceName)
  {
    // Runs asynchronously with no cell id, no auid, no forced upload, and the name hashed.
    reportFenceEventAsync(enterOrExit, fenceType, 0L, fenceName, "", false, true);
  }

  public final List<DtFence> getDtFences()
  {
    synchronized (this.database)
    {
      return this.database.getDtFenceDao().getAll();
    }
  }

  /**
   * Any exception from the DAO is logged and turned into null, so callers must handle null.
   */
  public final QueryEntity getQueryEntity(String taskId)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "queryQueryData:" + taskId);
      try
      {
        return this.database.getQueryEntityDao().getByTaskId(taskId);
      }
      catch (Exception exception)
      {
        Logger2.error("ContextAwarePersistent", "queryQueryData fail:" + exception.getMessage());
        return null;
      }
    }
  }

  public final void insertAppRecord(long timestamp, String packageName)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "setAppRecord");
      AppRecord appRecord = new AppRecord();
      appRecord.packageName = packageName;
      appRecord.timestamp = timestamp;
      this.database.getAppRecordsDao().insert(appRecord);
    }
  }

  /**
   * Returns whatever insertEvent returns for the new record.
   */
  public final long insertEventRecord(int event, long timestamp)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "setEventRecord");
      EventRecord eventRecord = new EventRecord();
      eventRecord.event = event;
      eventRecord.timestamp = timestamp;
      return this.database.getEventDao().insertEvent(eventRecord);
    }
  }

  public final void updateOrderTime(long timestamp, String orderId, String eventCode, String serviceType)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "updateOrderTime");
      this.database.getOrderTimeDao().updateTimestamp(timestamp, orderId, eventCode, serviceType);
    }
  }

  /**
   * Failures are logged and swallowed, so the caller cannot tell whether the update happened.
   */
  public final void updateQuery(QueryEntity queryEntity)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "updateQuery");
      try
      {
        this.database.getQueryEntityDao().update(queryEntity);
      }
      catch (Exception exception)
      {
        Logger2.error("ContextAwarePersistent", "updateQuery fail:" + exception.getMessage());
      }
    }
  }

  /**
   * Cached records come first, newest first, followed by the stored rows. If the DAO throws
   * SQLiteException, the cached matches are still returned.
   */
  @Override
  public final ArrayList queryIntervals(long startTime, long endTime)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getAppEnterExitRecord");
      ArrayList records = new ArrayList<>();
      records.addAll(getAppEnterExitRecordFromCache(startTime, endTime));
      try
      {
        records.addAll(this.database.getAppEnterExitRecordDao().getBetween(startTime, endTime));
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", "getAppEnterExitRecord Exception = " + exception.getMessage());
      }
      return records;
    }
  }

  /**
   * Example: for now = 6,000,000,000, rows before 816,000,000 are deleted, because 5,184,000,000
   * ms is 60 × 86,400,000. The cleanup time is then taken from the clock, not from now.
   */
  public final void deleteBtStateInfo(long now)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "deleteBtStateInfo");
      // keep the last 60 days
      this.database.getBtStateDao().deleteBefore(now - 5184000000L);
      this.lastBtCleanupTime = System.currentTimeMillis();
    }
  }

  public final void deleteEventRecords(int event)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "deleteEventRecords");
      this.database.getEventDao().removeById(event);
    }
  }

  public final void deleteMetroCellByCid(long cid)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "deleteMetroCellByCid");
      this.database.getMetroCellDao().deleteBefore(cid);
    }
  }

  public final void deleteOldAppRecords(long timestamp, String packageName)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "deleteOldAppRecords");
      this.database.getAppRecordsDao().deleteByPolicy(timestamp, packageName);
    }
  }

  public final void deleteOrderTime(long timestamp)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "deleteOrderTime");
      this.database.getOrderTimeDao().deleteOrderTimesBefore(timestamp);
    }
  }

  public final Fact[] getAllFacts(int eventCode)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getAllFacts:" + eventCode);
      return this.database.getFactDao().getByEventCode(eventCode);
    }
  }

  /**
   * The try surrounds the synchronized block, so the lock is already released before the catch
   * sleeps. On any failure, MaintenanceTask(1) is posted to the main looper after the configured
   * delay, and the calling thread sleeps that delay plus 2.5 s before getting an empty list.
   */
  public final List<RuleEntity> getAllRules()
  {
    try
    {
      synchronized (this.database)
      {
        Logger2.debug("ContextAwarePersistent", "getAllRules");
        return this.database.getRuleDao().getAll();
      }
    }
    catch (Exception exception)
    {
      Logger2.error("ContextAwarePersistent", CryptoHelper.appendExceptionMessage(exception, ValueUtils.newStringBuilder("exception: ")));
      long closeMetisDelayMs = AppConfigUtil.loadApplicationConfiguration().getCloseMetisDelayMs();
      new Handler(Looper.getMainLooper()).postDelayed(new MaintenanceTask(1), closeMetisDelayMs);
      SystemClock.sleep(closeMetisDelayMs + 2500L);
      return Collections.emptyList();
    }
  }

  /** The ontologies clients registered with persist set (register state 2, as OntologyInsertTask writes them). */
  public final List<com.oplus.sdp.entity.Ontology> getAllOntologies()
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getAllOntologies");
      return this.database.getOntologyDao().getByRegisterState(2);
    }
  }

  /**
   * On SQLiteException this returns null, not an empty array.
   */
  public final SettingsPreference[] getAllSettingsPreference()
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getAllSettingsPreference");
      try
      {
        return this.database.getSettingsPreferenceDao().getAll();
      }
      catch (SQLiteException exception)
      {
        Logger2.error("ContextAwarePersistent", "getAllSettingsPreference error:" + exception.getMessage());
        return null;
      }
    }
  }

  /**
   * Walks from the end so the result is newest first, with both bounds inclusive. Example: cached
   * times 100, 200 and 300 with a range of 150 to 300 give 300 then 200.
   */
  public final ArrayList getAppEnterExitRecordFromCache(long startTime, long endTime)
  {
    ArrayList records = new ArrayList<>();
    Logger2.debug("ContextAwarePersistent", "getAppEnterExitRecord from cache");
    synchronized (this.database)
    {
      for (int index = this.appEnterExitCache.size() - 1; index >= 0; index--)
      {
        AppEnterExitRecord record = this.appEnterExitCache.get(index);
        if ((record.getCurrentTime() >= startTime) && (record.getCurrentTime() <= endTime))
          records.add(record);
      }
      return records;
    }
  }

  public final Fact[] getFactBySubject(String subject)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getFactBySubject");
      return this.database.getFactDao().getBySubject(subject);
    }
  }

  /**
   * Any DAO exception is logged and null is returned. The three fence queries below behave the
   * same way.
   */
  public final List getFenceAvgDayDuration(long timestamp)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getFenceAvgDayDuration");
      try
      {
        return this.database.getFenceEventDao().findBefore(timestamp);
      }
      catch (Exception exception)
      {
        Logger2.error("ContextAwarePersistent", "getFenceAvgDayDuration fail:" + exception.getMessage());
        return null;
      }
    }
  }

  public final List<ContextAwareEventDao.FenceStat> getFenceStatistics(long timestamp)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getFenceStatistics");
      try
      {
        return this.database.getContextAwareEventDao().queryFenceStats(timestamp);
      }
      catch (Exception exception)
      {
        Logger2.error("ContextAwarePersistent", "getFenceStatistics fail:" + exception.getMessage());
        return null;
      }
    }
  }

  public final List getFenceEnterStatistics(long timestamp)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getFenceEnterStatistics");
      try
      {
        return this.database.getFenceEventDao().findByTimestamp(timestamp);
      }
      catch (Exception exception)
      {
        Logger2.error("ContextAwarePersistent", "getFenceEnterStatistics fail:" + exception.getMessage());
        return null;
      }
    }
  }

  public final List getInvalidFence(long timestamp)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getInvalidFence");
      try
      {
        return this.database.getFenceEventDao().findLatest(timestamp);
      }
      catch (Exception exception)
      {
        Logger2.error("ContextAwarePersistent", "getInvalidFence fail:" + exception.getMessage());
        return null;
      }
    }
  }

  /**
   * The boxed Long from the DAO is passed through unchanged.
   */
  public final Long getLatestExpireTimestamp(int eventCode)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getLatestExpireTimestamp");
      return this.database.getFactDao().getLatestTimestamp(eventCode);
    }
  }

  /**
   * Unlike the Long above, the result here is a primitive long.
   */
  public final long getOrderTime(String orderId, String eventCode, String serviceType)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getOrderTime");
      return this.database.getOrderTimeDao().getLatestTimestamp(orderId, eventCode, serviceType);
    }
  }

  public final ParkingEvent[] getParkingEvent()
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getParkingEvent");
      return this.database.getParkingEventDao().getAll();
    }
  }

  public final int getRecentAppRecordsCount(long timestamp, String packageName)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getRecentAppRecordsCount");
      return this.database.getAppRecordsDao().count(timestamp, packageName);
    }
  }

  public final int getRecentEventRecordsCount(long[] eventRecordIds, int event, long timestamp)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "getRecentEventRecordsCount");
      return this.database.getEventDao().updateDurations(eventRecordIds, event, timestamp);
    }
  }

  /**
   * deleteBtStateInfo takes the same lock again, which Java monitors allow because they are
   * reentrant.
   */
  public final void insertBtStateInfo(BtStateInfo btStateInfo)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "insertBtStateInfo");
      this.database.getBtStateDao().insert(btStateInfo);
      long now = System.currentTimeMillis();
      // clean up old entries at most once a day
      if (now - this.lastBtCleanupTime >= 86400000L)
        deleteBtStateInfo(now);
    }
  }

  public final void insertMetroCell(MetroCellEntity... metroCells)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "insertMetroCell");
      this.database.getMetroCellDao().insert(metroCells);
    }
  }

  public final void insertOrderTime(OrderTime orderTime)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "insertOrderTime");
      this.database.getOrderTimeDao().insertOrderTime(orderTime);
    }
  }

  /**
   * Clearing first leaves only the new event in the table. If the insert then fails, the table
   * stays empty, because the two calls are not wrapped in one transaction.
   */
  public final void insertParkingEvent(ParkingEvent parkingEvent)
  {
    synchronized (this.database)
    {
      Logger2.debug("ContextAwarePersistent", "insertParkingEvent");
      this.database.getParkingEventDao().clear();
      this.database.getParkingEventDao().insert(parkingEvent);
    }
  }

  /**
   * Logs the entity at verbose level. Insert failures are logged and swallowed.
   */
  public final void insertQuery(QueryEntity queryEntity)
  {
    synchronized (this.database)
    {
      Logger2.verbose("ContextAwarePersistent", "insertQuery\uff1a" + queryEntity);
      try
      {
        this.database.getQueryEntityDao().insert(queryEntity);
      }
      catch (Exception exception)
      {
        Logger2.error("ContextAwarePersistent", "insertQuery fail:" + exception.getMessage());
      }
    }
  }

  /**
   * Loaded only when getInstance first reads INSTANCE, which is when the database builder runs.
   */
  public static final class SingletonHolder
  {
    public static final ContextAwarePersistent INSTANCE = new ContextAwarePersistent();
  }
}
