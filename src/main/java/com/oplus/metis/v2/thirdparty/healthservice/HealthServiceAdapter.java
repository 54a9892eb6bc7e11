/*
 * Singleton that reads step data from the health app's content provider and writes it onto the
 * health individual in the ontology. The StepProviderChannel built in the static block wraps a
 * content observer. Once startObserveStepChange registers it, each day-step change calls
 * onStepChanged, which queries today's record and hands its count to storeProperSteps. That method
 * writes the health app's daily total and posts a StepFireTask only when the count enters a new
 * thousand bucket and the total grew. requestWhetherHasStepRecordLastFewWeeks checks weekly
 * records for the last j Monday-start weeks, stores the boolean and fires. lastDate, lastSteps and
 * lastFlagOfSteps are static state carried between calls.
 */
package com.oplus.metis.v2.thirdparty.healthservice;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.thirdparty.health.HealthAdapter;
import com.oplus.metis.v2.thirdparty.healthservice.contract.models.DayStepData;
import com.oplus.metis.v2.thirdparty.healthservice.contract.models.QueryParams;
import com.oplus.metis.v2.thirdparty.healthservice.contract.models.WeekStepData;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.LazyKt;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dao2.HealthAppDataDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.model.DeviceEvent;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.provider.StepUris;
import com.oplus.sdp.worker.OntologyUtils;
import kotlin.jvm.internal.Intrinsics;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalField;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

@Keep
public final class HealthServiceAdapter implements StepProviderChannel.StepChangeListener {
    private static final String TAG = "HealthServiceAdapter";

    private static final String LAUNCHER_PACKAGE_NAME = "com.android.launcher";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final int STEPS_UPDATE_STEP = 1000;

    /**
     * Stays -1 until a total is written or the day changes; a new day resets it to 0, and
     * otherwise it holds the last total written as dailyTotalSteps.
     */
    private static int lastSteps = -1;

    /**
     * Thousand-step bucket of the last handled count, e.g. 2 for 2500 steps; starts at 0 and is
     * not reset when the day changes.
     */
    private static int lastFlagOfSteps = 0;

    private static final String EXPORT = "export";
    private static final String DOMESTIC = "domestic";

    /**
     * yyyy-MM-dd date of the last onStepChanged call, seeded with today's date at class load, so a
     * first call on the same day does not reset lastSteps.
     */
    private static String lastDate;
    /**
     * Owns the observer registered by startObserveStepChange and routes its callbacks back to
     * INSTANCE.
     */
    private static final StepProviderChannel channel;

    private static final Lazy mainFactClientDelegate;

    public static final HealthServiceAdapter INSTANCE = new HealthServiceAdapter();

    private HealthServiceAdapter() {
    }

    /**
     * Package-private so StepFireTask can reach the same lazily created fact client.
     */
    final MainFactClient getMainFactClient() {
        Object value = mainFactClientDelegate.getValue();
        return (MainFactClient) value;
    }

    /**
     * Firing is posted to the event hub instead of run inline; StepFireTask checks the screen lock
     * before firing.
     */
    private void healthStepFire() {
        EventHubBus.INSTANCE.post(new StepFireTask());
    }

    @Override
    public void onStepChanged() {
        DayStepData todayStepRecord;
        // Default time zone and the same pattern as lastDate, so plain string equality detects a
        // day change.
        String todayDate = ZonedDateTime.now().format(DateTimeFormatter.ofPattern(DATE_FORMAT));
        SceneUtils.queryMetisValue(TAG, "todayDate " + todayDate + ", lastDate " + lastDate);
        int currentStatus = MetisUtils.romUpdateState;
        SdpApplication application = SdpApplication.instance;
        ContextHolder.ensureInitialized();
        // On the first call of a new day lastSteps becomes 0, so the day's counts are compared
        // against zero rather than yesterday's total.
        if (!todayDate.equals(lastDate)) {
            lastDate = todayDate;
            lastSteps = 0;
        }
        // 从健康步数 provider 查询当天的步数记录
        todayStepRecord = null;
        Object queryResult = null;
        try {
            String[] strArr = {todayDate};
            Uri dayStepUri = StepUris.DayStepUris.CONTENT_URI;
            // An unstable client keeps this process alive if the provider's process dies; a null
            // client means the provider is unavailable, and the method ends with no record.
            ContentProviderClient acquireUnstableContentProviderClient = SdpApplication.instance.getContentResolver().acquireUnstableContentProviderClient(dayStepUri);
            if (acquireUnstableContentProviderClient == null) {
                SceneUtils.queryMetisValue("StepProviderChannel", "queryDayStepRecord: ContentProviderClient is null");
            } else {
                DayStepData matchedData = null;
                try {
                    String uri = dayStepUri.toString();
                    String selection = "day_date=?";
                    // Selects day rows whose day_date equals today's date; the other query fields
                    // are left null.
                    QueryParams queryParams = new QueryParams(uri, null, selection, strArr, null, null);

                    Bundle bundle = new Bundle();
                    bundle.putString("query_data", CloseUtils.toJson(queryParams));
                    // Parameters go to the provider as JSON under query_data through a call
                    // method, and the rows come back as a JSON string in the result bundle.
                    Bundle result = acquireUnstableContentProviderClient.call("method_call_by_assistantscreen_and_health_from_table_day_step_data", "", bundle);

                    String queryResultString = result != null ? result.getString("query_result_from_table_day_step_data") : null;

                    if (queryResultString == null || StringsKt.isBlank(queryResultString)) {
                        SceneUtils.queryMetisValue("StepProviderChannel", "queryDayStepRecord result nullOrBlank");
                    } else {
                        DayStepData[] dayStepDataArray = (DayStepData[]) CloseUtils.fromJson(queryResultString, DayStepData[].class);
                        DayStepData dayStepData;
                        // An empty array throws, which the outer catch turns into a logged
                        // failure; a null parse result simply means no record.
                        if (dayStepDataArray != null) {
                            if (dayStepDataArray.length == 0) {
                                throw new NoSuchElementException("Array is empty.");
                            }
                            // Only the first row is examined.
                            dayStepData = dayStepDataArray[0];
                        } else {
                            dayStepData = null;
                        }
                        // The row must carry today's date; otherwise it is logged and dropped,
                        // leaving todayStepRecord null.
                        if (!Intrinsics.areEqual(dayStepData != null ? dayStepData.getMDate() : null, todayDate)) {
                            SceneUtils.queryMetisValue("StepProviderChannel", "dayStepData?.mDate " + (dayStepData != null ? dayStepData.getMDate() : null) + ", targetDate " + todayDate);
                        } else {
                            matchedData = dayStepData;
                        }
                    }
                } catch (Throwable th) {
                    // Passes the client and the error to closeResource, then rethrows so the outer
                    // catch records the failure.
                    SceneUtils.closeResource(acquireUnstableContentProviderClient, th);
                    throw th;
                }
                // On the normal path the client is released before the record is used.
                SceneUtils.closeResource(acquireUnstableContentProviderClient, null);
                todayStepRecord = matchedData;
            }
        } catch (Throwable th) {
            queryResult = ResultKt.createFailure(th);
        }
        // queryResult stays null on success, so error is non-null only when the outer catch ran.
        Throwable error = (queryResult instanceof Result.Failure ? ((Result.Failure) queryResult).exception : null);

        if (error != null) {
            String errorMessage = MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("queryDayStepRecord: failed "));
            SceneUtils.queryMetisValue("StepProviderChannel", errorMessage);
        }

        SceneUtils.queryMetisValue(TAG, "todayStepRecord " + todayStepRecord);
        if (todayStepRecord != null) {
            // The record's offset is taken as today's step count.
            storeProperSteps(todayStepRecord.getMOffset());
        }
    }

    /**
     * Works only when the count differs from lastSteps and falls in a new thousand bucket. With
     * lastFlagOfSteps 2, a count of 2999 does nothing. A count of 3005 gives curFlag 3 and queries
     * the health app total. The bucket is recorded before the total is compared, so a bucket whose
     * total did not grow is not retried.
     */
    private void storeProperSteps(int todaySteps) {
        if (todaySteps != lastSteps) {
            int curFlag = todaySteps / 1000;
            SceneUtils.queryMetisValue(TAG, "todayStep = " + todaySteps + ", lastSteps = " + lastSteps + ", lastFlagOfSteps = " + lastFlagOfSteps + ", curFlag = " + curFlag);
            if (curFlag != lastFlagOfSteps) {
                lastFlagOfSteps = curFlag;
                int dailyTotalSteps = HealthAdapter.INSTANCE.requestHealthAppTotalStep();
                // The health app's total, not todaySteps, is compared; after a day change
                // lastSteps is 0, so any positive total is written, kept in lastSteps and followed
                // by a posted fire.
                if (dailyTotalSteps > lastSteps) {
                    HealthAppDataDao healthDataDao = getMainFactClient().getHealthDataDao();
                    OntologyUtils.updateDataTypeObject(healthDataDao.getOrCreateHealthIndividual(), "dailyTotalSteps", Integer.valueOf(dailyTotalSteps));
                    lastSteps = dailyTotalSteps;
                    healthStepFire();
                }
            }
        }
    }

    /**
     * Reuses the observer path, so a direct request goes through the same date reset and
     * thousand-step throttling.
     */
    public void requestDailyTotalSteps() {
        SceneUtils.queryMetisValue(TAG, "requestDailyTotalSteps");
        onStepChanged();
    }

    /**
     * j is the number of past weeks, excluding the current one, that must each have a weekly row
     * with steps. Nothing is written when the health app is not ready, the query fails or yields
     * nothing, or no rows come back.
     */
    public void requestWhetherHasStepRecordLastFewWeeks(long j) {
        DeviceEvent deviceEvent = null;
        boolean z = false;
        SceneUtils.queryMetisValue(TAG, "requestWhetherHasStepRecordLastFewWeeks " + j);
        if (!HealthAdapter.INSTANCE.requestHealthAppState()) {
            SceneUtils.queryMetisStatus(TAG, "Health App is NOT ready");
        } else {
            WeekStepData[] weekDatas = null;

            Object queryResult = null;
            try {
                Uri weekStepUri = StepUris.WeekStepUris.CONTENT_URI;
                ContentProviderClient acquireUnstableContentProviderClient = SdpApplication.instance.getContentResolver().acquireUnstableContentProviderClient(weekStepUri);
                if (acquireUnstableContentProviderClient == null) {
                    SceneUtils.queryMetisValue("StepProviderChannel", "queryWeekStepRecordBeginAtMonday: ContentProviderClient is null");
                } else {
                    WeekStepData[] parsedDatas = null;
                    try {
                        String uri = weekStepUri.toString();
                        String startDateDescOrder = "start_date DESC"; // 起始日期降序排列
                        // No selection, so all weekly rows are asked for, newest start date first;
                        // the final parameter is passed as 0.
                        QueryParams queryParams = new QueryParams(
                            uri,
                            null,
                            null,
                            null,
                            startDateDescOrder,
                            Integer.valueOf(0)
                        );

                        Bundle bundle = new Bundle();
                        bundle.putString("query_data", CloseUtils.toJson(queryParams));
                        // Same call-based query as the day lookup, against the Monday-start week
                        // view.
                        Bundle result = acquireUnstableContentProviderClient.call("method_call_by_assistantscreen_from_view_week_start_mon", "", bundle);

                        String queryResultString = result != null ? result.getString("query_result_from_view_week_start_mon") : null;

                        if (queryResultString == null || StringsKt.isBlank(queryResultString)) {
                            SceneUtils.queryMetisValue("StepProviderChannel", "queryWeekStepRecordBeginAtMonday result nullOrBlank");
                        } else {
                            parsedDatas = (WeekStepData[]) CloseUtils.fromJson(queryResultString, WeekStepData[].class);
                        }
                    } catch (Throwable th) {
                        SceneUtils.closeResource(acquireUnstableContentProviderClient, th);
                        throw th;
                    }
                    SceneUtils.closeResource(acquireUnstableContentProviderClient, null);
                    weekDatas = parsedDatas;
                }
            } catch (Throwable th) {
                queryResult = ResultKt.createFailure(th);
            }
            Throwable error = (queryResult instanceof Result.Failure ? ((Result.Failure) queryResult).exception : null);

            if (error != null) {
                String errorMessage = MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("queryWeekStepRecordBeginAtMonday: failed "));
                SceneUtils.queryMetisValue("StepProviderChannel", errorMessage);
            }
            SceneUtils.queryMetisValue(TAG, "weekStepRecordArray " + (weekDatas != null ? ArraysKt.toList(weekDatas) : null));
            if (weekDatas != null && weekDatas.length != 0) {
                // ISO week number, used only in the log line below.
                int weekOfYearNow = ZonedDateTime.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);

                ZonedDateTime zonedDateTimeNow = ZonedDateTime.now();
                DayOfWeek dayOfWeekLastMonday = DayOfWeek.MONDAY;
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                List<String> listOfformattedDateTimes = new ArrayList<>();
                // For j = 3 the loop collects the Mondays of the weeks 1, 2 and 3 weeks back; j of
                // 0 or less leaves the list empty.
                if (j > 0) { // 逐周往前推
                    Object formatResult;
                    try {
                        long weeks = 1;
                        while (true) {
                            ZonedDateTime minusWeeks = zonedDateTimeNow.minusWeeks(weeks);
                            TemporalField temporalField = ChronoField.DAY_OF_WEEK;
                            String format = minusWeeks.with(temporalField, dayOfWeekLastMonday.getValue()).format(dateTimeFormatter);
                            listOfformattedDateTimes.add(format);
                            // The loop starts at 1 and j is positive here, so weeks reaches j
                            // exactly and the loop ends.
                            if (weeks == j) {
                                break;
                            }
                            weeks++;
                        }
                        formatResult = Unit.INSTANCE;
                    } catch (Throwable th) {
                        formatResult = ResultKt.createFailure(th);
                    }
                    Throwable formatError = (formatResult instanceof Result.Failure ? ((Result.Failure) formatResult).exception : null);
                    if (formatError != null) {
                        String errorMessage = MiscUtils.appendErrorMessage(formatError, ValueUtils.newStringBuilder("ZonedDateTime.getFormattedDateTimesOfTargetDayOfWeekWithLastFewWeeks throwable "));
                        SceneUtils.queryMetisValue("DateTimeExt", errorMessage);
                    }
                }

                List<String> stringList = listOfformattedDateTimes;
                SceneUtils.queryMetisInt(TAG, "lastFewWeeksStartDateList: " + stringList); // 前j周周一的日期列表
                List<WeekStepData> weekStepRecordListLastFewWeeks = new ArrayList<>();

                for (WeekStepData weekStepRecord : weekDatas) {
                    // A row counts when its start date is one of those Mondays and its amount is
                    // positive; rows outside the window are ignored.
                    boolean isLastFewWeeks = stringList.contains(weekStepRecord.getStartDate());
                    SceneUtils.queryMetisInt(TAG, "isLastTwoWeeks: " + isLastFewWeeks);
                    boolean hasStepRecord = weekStepRecord.getAmount() > 0;
                    SceneUtils.queryMetisInt(TAG, "hasStepRecord: " + hasStepRecord);
                    if (isLastFewWeeks && hasStepRecord) {
                        weekStepRecordListLastFewWeeks.add(weekStepRecord);
                    }
                }

                int count = (int) j;
                // Matching rows are counted, not distinct weeks. For j = 0 nothing can match, and
                // the result is true because 0 equals 0.
                if (weekStepRecordListLastFewWeeks.size() == count) {
                    z = true;
                }

                SceneUtils.queryMetisValue(TAG, "weekOfYearNow " + weekOfYearNow + " hasStepRecordLastFewWeeks " + z);
                // The boolean is wrapped in a DeviceEvent with an empty second argument.
                deviceEvent = new DeviceEvent<>(Boolean.valueOf(z), "");

                HealthAppDataDao healthDataDao = getMainFactClient().getHealthDataDao();
                OntologyUtils.updateObjectTypeObject(healthDataDao.getOrCreateHealthIndividual(), "hasWeeklyRecord", deviceEvent);
                // Fires right away, without the screen-lock check that StepFireTask applies to
                // step totals.
                healthDataDao.fire();
            }
        }
    }

    /**
     * Watches the day-step URI and its descendants, so changes reach onStepChanged through the
     * channel; a null resolver skips registration.
     */
    public final void startObserveStepChange(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            contentResolver.registerContentObserver(StepUris.DayStepUris.CONTENT_URI, true, channel.observer);
        }
    }

    /**
     * Unregisters the same channel observer that start registered.
     */
    public final void stopObserveStepChange(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(channel.observer);
        }
    }

    static {
        // INSTANCE's field initializer runs before this block, so the channel gets a non-null
        // listener; lastDate is seeded here with today's date.
        ZonedDateTime now = ZonedDateTime.now();
        String format = now.format(DateTimeFormatter.ofPattern(DATE_FORMAT));
        lastDate = format;
        channel = new StepProviderChannel(INSTANCE);
        mainFactClientDelegate = LazyKt.lazy(HealthMainFactClientSupplier.INSTANCE);
    }
}
