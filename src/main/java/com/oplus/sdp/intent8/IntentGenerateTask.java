/*
 * Handles one intent-generation signal on a worker thread. If the intent already exists, it only
 * releases the keep-alive on the app linked to that intent. Otherwise, for a positive intentId, it
 * drops the signal as a repeat when the stored end time matches the requested time of day and
 * still lies ahead. If it is not a repeat, it saves the timestamp of each matching "generate"
 * event record, attaches optional city, point-of-interest and end-time rows, and then saves the
 * intent event. All database access goes through the ContextAwarePersistent singleton and is
 * synchronized on its database object.
 */
package com.oplus.sdp.intent8;

import com.oplus.metis.v2.factstore.datacollect.common.eventrecord.EventRecordCollector;
import com.oplus.metis.v2.factstore.datacollect.intent.IntentDataCollector;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.eventstore.EventSaver;
import com.oplus.sdp.entity.Config;
import com.oplus.sdp.entity.IntentEndTime;
import com.oplus.sdp.entity.PoiRecord;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IntentGenerateTask implements Runnable {
    /**
     * Optional string-valued arguments under METIS_INTERNAL_ARGS keys; may be null, and each read
     * checks for that.
     */
    public final Map arguments;
    /**
     * When true, run only releases the app's keep-alive and returns.
     */
    public final boolean intentExisted;
    public final long intentId;
    public final String policyName;

    public IntentGenerateTask(long intentId, String policyName, HashMap arguments, boolean intentExisted) {
        this.intentExisted = intentExisted;
        this.intentId = intentId;
        this.policyName = policyName;
        this.arguments = arguments;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean intentExisted = this.intentExisted;
        long intentId = this.intentId;
        String policyName = this.policyName;
        Map arguments = this.arguments;
        int isRepeat = 0;
        if (intentExisted) {
            // The intent already exists: stop keeping its app alive
            IntentDataCollector intentDataCollector = IntentDataCollector.INSTANCE;
            // The lookup tries the bare id first and then "id#policy", e.g. id 42 with policy "p"
            // tries "42" and then "42#p"; a non-positive id skips the lookup.
            if (intentId > 0) {
                Map concurrentHashMap = IntentDataCollector.intentParamsMap;
                AppConfigUtil.EventParams eventParams = (AppConfigUtil.EventParams) concurrentHashMap.get(String.valueOf(intentId));
                if (eventParams == null && policyName != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(intentId);
                    sb.append("#");
                    sb.append(policyName);
                    eventParams = (AppConfigUtil.EventParams) concurrentHashMap.get(sb.toString());
                }
                if (eventParams != null && eventParams.getPackageName() != null) {
                    String packageName = eventParams.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    // A blank package name is skipped, so unKeepAliveApp only receives a non-blank
                    // name.
                    if (!StringsKt.isBlank(packageName)) {
                        SceneUtils.queryMetisValue("IntentDataCollector", "unKeepAliveAppWhenIntentExisted " + eventParams.getPackageName());
                        String packageName2 = eventParams.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName2, "getPackageName(...)");
                        intentDataCollector.unKeepAliveApp(packageName2);
                    }
                }
            }
            return;
        }
        // Non-positive ids are ignored entirely, including the final event save.
        if (intentId > 0) {
            SceneUtils.queryMetisValue("IntentDataCollector", "generateIntent intentId:" + intentId + ",policy:" + policyName);
            // An intent is a repeat when its stored end time matches the requested time of day and lies in the future
            if (arguments != null && arguments.containsKey("METIS_INTERNAL_ARGS_END_TIME")) {
                String endTimeArg = (String) arguments.get("METIS_INTERNAL_ARGS_END_TIME");
                if (endTimeArg != null) {
                    // The end time is read as hour:minute:second; fewer than three fields or a
                    // non-numeric field makes get or parseInt throw out of run.
                    List splitFields = StringsKt.split(endTimeArg, new String[]{":"}, false, 0);
                    Calendar intentEndTimestampCalendar = Calendar.getInstance();
                    ContextAwarePersistent contextAwarePersistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                    long intentEndTime;
                    synchronized (contextAwarePersistent.database) {
                        SceneUtils.queryMetisValue("ContextAwarePersistent", "getIntentEndTime");
                        intentEndTime = contextAwarePersistent.database.getIntentDao().getEndTimestamp(intentId, policyName);
                    }
                    // The stored timestamp keeps its date and milliseconds but takes the requested
                    // hour, minute and second (Calendar fields 11, 12 and 13 are HOUR_OF_DAY,
                    // MINUTE and SECOND). It equals the stored value only when that value already
                    // had this time of day: a stored 10:30:00 with argument "10:30:00" matches,
                    // while "11:00:00" does not.
                    intentEndTimestampCalendar.setTimeInMillis(intentEndTime);
                    intentEndTimestampCalendar.set(11, Integer.parseInt((String) splitFields.get(0)));
                    intentEndTimestampCalendar.set(12, Integer.parseInt((String) splitFields.get(1)));
                    intentEndTimestampCalendar.set(13, Integer.parseInt((String) splitFields.get(2)));
                    if (intentEndTimestampCalendar.getTimeInMillis() != intentEndTime) {
                        SceneUtils.queryMetisValue("IntentDataCollector", "METIS_INTERNAL_ARGS_END_TIME is not the same");
                    } else {
                        if (intentEndTime > System.currentTimeMillis()) {
                            isRepeat = 1;
                        }
                    }
                }
            }
            if (isRepeat != 0) {
                SceneUtils.queryMetisValue("IntentDataCollector", "is Repeat Intent intentId:" + intentId + ",policy:" + policyName);
                return;
            }
            // Walks every collected event record. Only valid "generate" records for this id
            // qualify, and a record with a non-blank policy must also equal policyName, while a
            // null or blank record policy matches any policy.
            for (Map.Entry entry : EventRecordCollector.INSTANCE.getMEventRecordMap().entrySet()) {
                String eventKey = (String) entry.getKey();
                AppConfigUtil.EventParams params = (AppConfigUtil.EventParams) entry.getValue();
                if (IntentDataCollector.isValidEvent(params) && params.getIntentId() == intentId && params.getIntentType().equals("generate")) {
                    if (params.getPolicyName() != null) {
                        String eventPolicyName = params.getPolicyName();
                        Intrinsics.checkNotNullExpressionValue(eventPolicyName, "getPolicyName(...)");
                        if (!StringsKt.isBlank(eventPolicyName) && !params.getPolicyName().equals(policyName)) {
                            continue;
                        }
                    }
                    SceneUtils.queryMetisValue("IntentDataCollector", "saveEventTimestampToDatabase event{" + eventKey + '}');
                    // The map key is parsed as an int record id, and a positive return value
                    // becomes the eventRecordsId that links the city and point-of-interest rows
                    // below.
                    long saveEventTimestampToDatabase = EventRecordCollector.INSTANCE.saveEventTimestampToDatabase(Integer.parseInt(eventKey));
                    if (saveEventTimestampToDatabase > 0 && arguments != null && arguments.containsKey("METIS_INTERNAL_ARGS_SCENIC_AREA_RECOMMEND_CITY")) {
                        ContextAwarePersistent contextAwarePersistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                        Object cityArg = arguments.get("METIS_INTERNAL_ARGS_SCENIC_AREA_RECOMMEND_CITY");
                        String cityName = (String) cityArg;
                        synchronized (contextAwarePersistent.database) {
                            Config config = new Config();
                            config.cityName = cityName;
                            config.eventRecordsId = saveEventTimestampToDatabase;
                            contextAwarePersistent.database.getScenicAreaEventRecordsDao().insertConfig(config);
                        }
                        SceneUtils.queryMetisValue("IntentDataCollector", "insertScenicAreaEventRecords event{" + eventKey + '}');
                    }
                    if (saveEventTimestampToDatabase > 0 && arguments != null && arguments.containsKey("METIS_INTERNAL_ARGS_RED_BOOK_RECOMMEND_POI_LONGITUDE")) {
                        String longitude = (String) arguments.get("METIS_INTERNAL_ARGS_RED_BOOK_RECOMMEND_POI_LONGITUDE");
                        String latitude = (String) arguments.get("METIS_INTERNAL_ARGS_RED_BOOK_RECOMMEND_POI_LATITUDE");
                        // Both coordinates must be present and non-blank; Double.parseDouble still
                        // throws on a non-numeric value.
                        if (!(longitude == null || StringsKt.isBlank(longitude)) && !(latitude == null || StringsKt.isBlank(latitude))) {
                            ContextAwarePersistent contextAwarePersistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                            double longitudeValue = Double.parseDouble(longitude);
                            double latitudeValue = Double.parseDouble(latitude);
                            synchronized (contextAwarePersistent.database) {
                                PoiRecord poiRecord = new PoiRecord();
                                poiRecord.longitude = longitudeValue;
                                poiRecord.latitude = latitudeValue;
                                poiRecord.eventRecordsId = saveEventTimestampToDatabase;
                                contextAwarePersistent.database.getRedBookPoiEventRecordsDao().insert(poiRecord);
                            }
                            SceneUtils.queryMetisValue("IntentDataCollector", "insertScenicAreaEventRecords event{" + eventKey + '}');
                        }
                    }
                    // The end-time row does not depend on the saved timestamp and is written again
                    // for each qualifying record.
                    if (arguments != null && arguments.containsKey("METIS_INTERNAL_ARGS_END_TIME")) {
                        String endTime = (String) arguments.get("METIS_INTERNAL_ARGS_END_TIME");
                        if (endTime != null) {
                            List splitFields = StringsKt.split(endTime, new String[]{":"}, false, 0);
                            // Starts from the current date and time, with the requested time set
                            // on it. If that moment has already passed, one day is added (field 5
                            // is DATE): at 22:00, "08:00:00" becomes 08:00 tomorrow. Milliseconds
                            // stay those of the current moment, and the repeat check above leaves
                            // them untouched when it compares.
                            Calendar intentEndTimestampCalendar = Calendar.getInstance();
                            intentEndTimestampCalendar.set(11, Integer.parseInt((String) splitFields.get(0)));
                            intentEndTimestampCalendar.set(12, Integer.parseInt((String) splitFields.get(1)));
                            intentEndTimestampCalendar.set(13, Integer.parseInt((String) splitFields.get(2)));
                            if (intentEndTimestampCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                                intentEndTimestampCalendar.add(5, 1);
                            }
                            ContextAwarePersistent contextAwarePersistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                            long timeInMillis = intentEndTimestampCalendar.getTimeInMillis();
                            synchronized (contextAwarePersistent.database) {
                                SceneUtils.queryMetisValue("ContextAwarePersistent", "updateIntentEndTime");
                                IntentEndTime intent = new IntentEndTime();
                                intent.intentId = intentId;
                                intent.policy = policyName;
                                intent.endTimestamp = timeInMillis;
                                // This row's endTimestamp is what getEndTimestamp reads back in
                                // the repeat check on a later call for the same id and policy.
                                contextAwarePersistent.database.getIntentDao().insertIntent(intent);
                            }
                            SceneUtils.queryMetisValue("IntentDataCollector", "insert Intent intentId:" + intentId + ",policy:" + policyName + " endTimestamp " + intentEndTimestampCalendar);
                        }
                    }
                }
            }
            // Runs for every positive, non-repeat id, even when no record matched in the loop.
            EventSaver.saveIntentEvent(intentId, policyName, "generate");
        }
    }
}
