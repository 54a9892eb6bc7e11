package com.oplus.contextaware.persistent;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.oplus.sdp.dao.AppEnterExitRecordDao;
import com.oplus.sdp.dao.BtStateDao;
import com.oplus.sdp.dao.CommonNetEventDao;
import com.oplus.sdp.dao.ContextEntryDao;
import com.oplus.sdp.dao.DestinationDao;
import com.oplus.sdp.dao.DtFenceDao;
import com.oplus.sdp.dao.EventDao;
import com.oplus.sdp.dao.FactDao;
import com.oplus.sdp.dao.FenceEventDao;
import com.oplus.sdp.dao.ContextAwareEventDao;
import com.oplus.sdp.dao.IntentDao;
import com.oplus.sdp.dao.IntentStrategyDao;
import com.oplus.sdp.dao.MetroCellDao;
import com.oplus.sdp.dao.OntologyDao;
import com.oplus.sdp.dao.OrderTimeDao;
import com.oplus.sdp.dao.ParkingEventDao;
import com.oplus.sdp.dao.PoiEventDao;
import com.oplus.sdp.dao.PolicyStrategyDao;
import com.oplus.sdp.dao.QueryEntityDao;
import com.oplus.sdp.dao.RecognitionDao;
import com.oplus.sdp.dao.RedBookPoiDao;
import com.oplus.sdp.dao.RuleDao;
import com.oplus.sdp.dao.ConfigDao;
import com.oplus.sdp.dao.WifiStateDao;

/**
 * The context_aware.db database. ContextAwareDataBase_Impl supplies the schema and the DAO
 * instances; com.oplus.sdp.persistence.ContextAwarePersistent builds and opens it.
 */
public abstract class ContextAwareDataBase extends RoomDatabase {
    /**
     * The 24 entity tables, in the order ContextAwareDataBase_Impl creates them.
     */
    private static final String[] TABLES = {"Rule", "Ontology", "AppRecords", "EventRecords", "ScenicAreaEventRecords", "Intent", "RedBookPoi", "RedBookPoiEventRecords", "OrderTime", "IntentStrategy", "CommonNetEvent", "destination_info", "AppEnterExitRecord", "Fact", "DtFence", "WifiStateInfo", "BtStateInfo", "OpushTest", "preference", "FenceEvent", "ContextAwareEvent", "query_words_info", "ParkingEvent", "metro_cell"};

    public abstract AppEnterExitRecordDao getAppEnterExitRecordDao();

    public abstract PolicyStrategyDao getAppRecordsDao();

    public abstract BtStateDao getBtStateDao();

    public abstract CommonNetEventDao getCommonNetEventDao();

    public abstract ContextAwareEventDao getContextAwareEventDao();

    public abstract DestinationDao getDestinationDao();

    public abstract DtFenceDao getDtFenceDao();

    public abstract EventDao getEventDao();

    public abstract FactDao getFactDao();

    public abstract FenceEventDao getFenceEventDao();

    public abstract IntentDao getIntentDao();

    public abstract IntentStrategyDao getIntentStrategyDao();

    public abstract MetroCellDao getMetroCellDao();

    public abstract OntologyDao getOntologyDao();

    public abstract ContextEntryDao getOpushTestDao();

    public abstract OrderTimeDao getOrderTimeDao();

    public abstract ParkingEventDao getParkingEventDao();

    public abstract QueryEntityDao getQueryEntityDao();

    public abstract RedBookPoiDao getRedBookPoiDao();

    public abstract PoiEventDao getRedBookPoiEventRecordsDao();

    public abstract RuleDao getRuleDao();

    public abstract ConfigDao getScenicAreaEventRecordsDao();

    public abstract RecognitionDao getSettingsPreferenceDao();

    public abstract WifiStateDao getWifiStateDao();

    /**
     * Deletes every row of every table in one transaction. Foreign keys are deferred so that the
     * order of the deletes does not matter; afterwards the WAL is checkpointed and, outside a
     * transaction, the file is vacuumed.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
