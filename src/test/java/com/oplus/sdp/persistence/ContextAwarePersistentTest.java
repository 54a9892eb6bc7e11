package com.oplus.sdp.persistence;

import static org.junit.Assert.assertEquals;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import com.oplus.sdp.entity.Fact;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fact store: a DAO of the app's ContextAwareDataBase, as ContextAwarePersistent opens it, writes and reads rows. */
@RunWith(RobolectricTestRunner.class)
public class ContextAwarePersistentTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void factDaoInsertsAndReadsBack() {
        RuntimeEnvironment.getApplication();
        ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
        Fact fact = new Fact();
        fact.subject = "HostDevice";
        fact.value = "charging";
        fact.timestamp = 1000L;
        fact.eventCode = 7;
        fact.expireTimestamp = 5000L;
        persistent.database.getFactDao().insertAll(fact);

        Fact[] bySubject = persistent.getFactBySubject("HostDevice");
        assertEquals(1, bySubject.length);
        assertEquals("charging", bySubject[0].value);
        assertEquals(1, persistent.getAllFacts(7).length);
        assertEquals(Long.valueOf(5000L), persistent.database.getFactDao().getLatestTimestamp(7));
    }

    @Test
    public void migration11To12GivesIntentStrategyItsTimestamp() throws Exception {
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .callback(new SupportSQLiteOpenHelper.Callback(11) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                ContextAwarePersistent.MIGRATION_7_8.migrate(db);
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build()).getWritableDatabase();
        db.execSQL("INSERT INTO `IntentStrategy` (`minutes`, `intentId`, `policyName`, `intentType`, `times`) VALUES (5, 7, 'p', 't', 3)");
        ContextAwarePersistent.MIGRATION_11_12.migrate(db);
        TableInfo.Column timestamp = TableInfo.read(db, "IntentStrategy").columns.get("timestamp");
        db.close();
        assertEquals("CURRENT_TIMESTAMP", timestamp == null ? null : timestamp.defaultValue);
    }
}
