package com.oplus.sdp.factinput;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.log2.SceneUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the outside fact inputs (push, providers, replay of the factdata table) as JSON, keeps
 * the ones whose event code is to be saved in the factdata table, and hands each input to the
 * adapters registered for its event code.
 */
public final class FactInputWatcher {
    private static final String TAG = "FactInputWatcher";
    private static final String DB_NAME = "factdata.db";
    private static final String TABLE = "factdata";

    /** True while the saved inputs are replayed; replayed inputs are not saved again. */
    public volatile boolean isLoading;

    /** Event codes whose inputs are kept in the factdata table. */
    public final Set<Integer> savedEventCodes = ConcurrentHashMap.newKeySet();

    /** Event codes whose parameters are kept out of the log. */
    public final Set<Integer> sensitiveEventCodes = ConcurrentHashMap.newKeySet();

    /** Event codes whose saved inputs are fed back to the adapters at start. */
    public final Set<Integer> replayEventCodes = ConcurrentHashMap.newKeySet();

    private final Map<Integer, List<BaseEventAdapter>> mAdapters = new ConcurrentHashMap<>();
    private final Map<Integer, FactData> mEventStates = new ConcurrentHashMap<>();
    private final Gson mGson = new Gson();
    private SQLiteOpenHelper mDbHelper;

    public static final class Holder {
        public static final FactInputWatcher INSTANCE = new FactInputWatcher();

        private Holder() {
        }
    }

    /** The common orders (14201) are kept and replayed: CommonOrderAdapter saves them, and deletes them when expired. */
    private FactInputWatcher() {
        savedEventCodes.add(14201);
        replayEventCodes.add(14201);
    }

    /**
     * Registers the adapter for every event code it lists.
     */
    public void register(BaseEventAdapter adapter) {
        if (adapter == null) {
            return;
        }
        List<Integer> events = adapter.getAllEvents();
        if (events == null) {
            return;
        }
        for (Integer code : events) {
            List<BaseEventAdapter> list = mAdapters.computeIfAbsent(code, key -> new CopyOnWriteArrayList<>());
            if (!list.contains(adapter)) {
                list.add(adapter);
            }
        }
        SceneUtils.queryMetisValue(TAG, "register " + adapter.getClass().getSimpleName() + " events " + events);
    }

    /**
     * No adapter is handed inputs of the code any more.
     */
    public void unregister(int eventCode) {
        mAdapters.remove(eventCode);
        SceneUtils.queryMetisValue(TAG, "unregister eventCode " + eventCode);
    }

    /**
     * Parses one fact input and hands it to the adapters of its code.
     */
    public void onFactInput(String json, String callingPackage) {
        FactData factData;
        try {
            factData = mGson.fromJson(json, FactData.class);
        } catch (Exception e) {
            SceneUtils.updateMetisValue(TAG, "onFactInput parse fail " + e);
            return;
        }
        if (factData == null || factData.mOuterEvent == null) {
            SceneUtils.queryMetisStatus(TAG, "onFactInput factData or outerEvent is null");
            return;
        }
        int eventCode = factData.mOuterEvent.mEventCode;
        SceneUtils.queryMetisValue(TAG, "onFactInput eventCode=" + eventCode + " from " + callingPackage);
        mEventStates.put(eventCode, factData);
        List<BaseEventAdapter> adapters = mAdapters.get(eventCode);
        if (adapters == null || adapters.isEmpty()) {
            SceneUtils.queryMetisStatus(TAG, "no adapter for eventCode=" + eventCode);
            return;
        }
        for (BaseEventAdapter adapter : adapters) {
            try {
                adapter.onEventStateChanged(factData);
            } catch (Exception e) {
                SceneUtils.updateMetisValue(TAG, "onEventStateChanged fail " + adapter.getClass().getSimpleName() + " " + e);
            }
        }
    }

    /**
     * An adapter reports the fact it built from an input (CommonOrderAdapter, with its computed
     * expiration): it is kept, and saved when its code is to be kept, to be replayed at start.
     * It is not handed to the adapters again.
     */
    public void reportFact(FactData factData, String callingPackage) {
        if (factData == null || factData.mOuterEvent == null) {
            SceneUtils.queryMetisStatus(TAG, "reportFact factData or outerEvent is null");
            return;
        }
        int eventCode = factData.mOuterEvent.mEventCode;
        mEventStates.put(eventCode, factData);
        if (!isLoading && savedEventCodes.contains(eventCode)) {
            saveFactData(factData, callingPackage);
        }
    }

    /**
     * The last input of the code, as reported or as an adapter wrote it back; null when none came.
     */
    public FactData getEventState(int eventCode) {
        return mEventStates.get(eventCode);
    }

    /**
     * An adapter writes back the state it rebuilt from an input; it replaces the kept state (and
     * the saved row of that input) without being handed to the adapters again.
     */
    public void updateEventState(FactData factData, String callingPackage) {
        if (factData == null || factData.mOuterEvent == null) {
            return;
        }
        int eventCode = factData.mOuterEvent.mEventCode;
        mEventStates.put(eventCode, factData);
        if (savedEventCodes.contains(eventCode)) {
            SQLiteDatabase db = getFactDataDb();
            if (db != null) {
                try {
                    synchronized (this) {
                        db.delete(TABLE, "timestamp=? AND eventcode=?",
                                new String[]{String.valueOf(factData.mTimestamp), String.valueOf(eventCode)});
                    }
                } catch (Exception e) {
                    SceneUtils.updateMetisValue(TAG, "updateEventState delete fail " + e);
                }
            }
            saveFactData(factData, callingPackage);
        }
    }

    /**
     * Drops the kept input of the code and its saved rows; its adapters stay registered.
     */
    public void removeEvent(int eventCode) {
        mEventStates.remove(eventCode);
        SQLiteDatabase db = getFactDataDb();
        if (db != null) {
            try {
                synchronized (this) {
                    db.delete(TABLE, "eventcode=?", new String[]{String.valueOf(eventCode)});
                }
            } catch (Exception e) {
                SceneUtils.updateMetisValue(TAG, "removeEvent fail " + e);
            }
        }
    }

    private void saveFactData(FactData factData, String callingPackage) {
        SQLiteDatabase db = getFactDataDb();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("timestamp", factData.mTimestamp);
        values.put("eventcode", factData.mOuterEvent.mEventCode);
        values.put("event", factData.mOuterEvent.mEvent);
        values.put("param", factData.mOuterEvent.mParams != null ? factData.mOuterEvent.mParams.toString() : "{}");
        values.put("callingPackage", callingPackage);
        try {
            synchronized (this) {
                db.insert(TABLE, null, values);
            }
        } catch (Exception e) {
            SceneUtils.updateMetisValue(TAG, "saveFactData fail " + e);
        }
    }

    /**
     * The database of saved fact inputs, or null when it cannot be opened.
     */
    public synchronized SQLiteDatabase getFactDataDb() {
        try {
            if (mDbHelper == null) {
                mDbHelper = new SQLiteOpenHelper(SdpApplication.instance, DB_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS factdata (timestamp INTEGER, eventcode INTEGER, "
                                + "event TEXT, param TEXT, callingPackage TEXT)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            return mDbHelper.getWritableDatabase();
        } catch (Exception e) {
            SceneUtils.updateMetisValue(TAG, "getFactDataDb fail " + e);
            return null;
        }
    }
}
