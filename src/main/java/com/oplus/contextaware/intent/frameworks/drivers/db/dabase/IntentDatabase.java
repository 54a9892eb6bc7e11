/*
 * Room database for intent data: it declares five DAOs, the stepwise migrations that take the
 * schema from version 1 to 5, and a companion that builds one shared instance on first request.
 * Each migration only adds a table, and for 3 to 4 also an index, using IF NOT EXISTS, so existing
 * rows are kept. getInstance takes the context from a lazily injected provider, registers all four
 * migrations and stores the built database in the static instance field, which later calls return.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.dabase;

import android.annotation.SuppressLint;
import android.content.Context;

import com.oplus.sdp.apprecommend2.ListFactory;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.oplus.sdp.dao.AccountDao;
import com.oplus.sdp.intentdao.DisappearCardDao;
import com.oplus.sdp.intentdao.IntentDao;
import com.oplus.sdp.intentdao.UserInfoDao;
import com.oplus.sdp.intentdao.UserInfoListDao;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Unit;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.TimeUnit;

public abstract class IntentDatabase extends RoomDatabase {
    /**
     * Resolved only when getInstance first builds the database, so no context is needed when the
     * class loads.
     */
    public static final Lazy<Context> contextProvider = ListFactory.inject(Context.class);
    public abstract UserInfoDao userInfoDao();
    public abstract UserInfoListDao userInfoListDao();
    public abstract AccountDao accountIntentDao();
    public abstract DisappearCardDao disappearCardDao();

    public abstract IntentDao intentDao();


    /**
     * Written by Companion.getInstance inside its class lock and read back on each call.
     */
    public static IntentDatabase instance;

    /** Hides RoomDatabase's own Companion field, so IntentDatabase.Companion names this class's companion. */
    public static final Companion Companion = new Companion();

    /**
     * Each step moves one version forward and Room chains them, so a file at version 2 runs 2 to
     * 3, 3 to 4 and 4 to 5 in order.
     */
    public static final Migrate1To2 migration1To2 = new Migrate1To2();

    public static final Migrate2To3 migration2To3 = new Migrate2To3();

    public static final Migrate3To4 migration3To4 = new Migrate3To4();

    public static final Migrate4To5 migration4To5 = new Migrate4To5();

    public static final class Migrate1To2 extends Migration {

        public Migrate1To2() {
            super(1, 2);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // currentTime is the primary key, so two rows with the same timestamp cannot both be
            // stored.
            db.execSQL("CREATE TABLE IF NOT EXISTS `account_intent` (`policyName` TEXT NOT NULL,`currentTime` INTEGER NOT NULL PRIMARY KEY)");
        }
    }

    public static final class Migrate2To3 extends Migration {

        public Migrate2To3() {
            super(2, 3);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`policyName` TEXT NOT NULL,`intentId` INTEGER NOT NULL,`clickCount` INTEGER NOT NULL,`createTime` INTEGER NOT NULL,`serviceId` TEXT NOT NULL,`currentTime` INTEGER NOT NULL PRIMARY KEY)");
        }
    }

    public static final class Migrate3To4 extends Migration {

        public Migrate3To4() {
            super(3, 4);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `disappear_card` (`exitType` TEXT NOT NULL,`pantanalIntentJson` TEXT NOT NULL,`currentTime` INTEGER NOT NULL PRIMARY KEY)");
            // Created in the same step as its table, so a database at version 4 always has both.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_currentTime` ON `disappear_card` (`currentTime`)");
        }
    }

    public static final class Migrate4To5 extends Migration {

        public Migrate4To5() {
            super(4, 5);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // Compared with user_info from step 2 to 3, this table adds sceneId, entryType and
            // eventCode; user_info itself is left unchanged.
            db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_list` (`currentTime` INTEGER NOT NULL PRIMARY KEY,`policyName` TEXT NOT NULL,`intentId` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `createTime` INTEGER NOT NULL,`serviceId` TEXT NOT NULL,`sceneId` INTEGER NOT NULL, `entryType` INTEGER NOT NULL,`eventCode` INTEGER NOT NULL)");
        }
    }

    public static final class Companion {

        /**
         * File name Room uses under the app's database directory; changing it would open a
         * separate, empty database.
         */
        private static final String DATABASE_NAME = "intent_db.db";

        // Lazily builds the shared database instance with double-checked locking.
        @SuppressLint("UnsafeOptInUsageError")
        public static IntentDatabase getInstance() {
            // The unlocked check skips locking once the database exists; the second check inside
            // the lock keeps racing threads from building it twice.
            if (IntentDatabase.instance == null) {
                synchronized (IntentDatabase.class) {
                    if (IntentDatabase.instance == null) {
                        RoomDatabase.Builder builder = Room.databaseBuilder(IntentDatabase.contextProvider.getValue(), IntentDatabase.class, DATABASE_NAME);
                        // Upgrades must go through the registered migrations. A downgrade may
                        // instead rebuild the database, losing its rows.
                        // requireMigration: on by default in Room's Builder.
                        builder.fallbackToDestructiveMigrationOnDowngrade();
                        builder.addMigrations(IntentDatabase.migration1To2, IntentDatabase.migration2To3, IntentDatabase.migration3To4, IntentDatabase.migration4To5);
                        // autoCloseTimeUnit SECONDS: no timeout value is given, so Room's auto-close stays off.
                        IntentDatabase.instance = (IntentDatabase) builder.build();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            IntentDatabase database = IntentDatabase.instance;
            // Throws if instance is still null; after the block above it holds the built database.
            Intrinsics.checkNotNull(database);
            return database;
        }
    }
}
