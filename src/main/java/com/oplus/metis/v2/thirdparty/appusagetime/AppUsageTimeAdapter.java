/*
 * Bridges the app-usage-time package and the fact ontology. A single shared instance registers
 * with FactInputWatcher, declares three event codes through getAllEvents, and turns each event's
 * JSON params into an update on the AppUseTime individual followed by fire(). The request methods
 * send named requests to that package. The switch state is also kept in preferences, and
 * requestSwitch answers from that copy instead of sending a request when the last crash time is
 * under thirty seconds old. Context comes lazily from Koin, and the fact client comes lazily from
 * FactManager.
 */
package com.oplus.metis.v2.thirdparty.appusagetime;

import android.content.Context;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.factinput.FactInputWatcher;
import kotlin.LazyKt;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.AppUseTimeFact;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactData;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.access.ModelAccess;
import org.koin.core.component.KoinComponent;
import com.oplus.sdp.worker.OntologyUtils;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Keep
public final class AppUsageTimeAdapter extends BaseEventAdapter implements KoinComponent {

    public static final AppUsageTimeAdapter INSTANCE = new AppUsageTimeAdapter();

    /**
     * Resolved from Koin on the first getContext call, under a lock, and reused afterwards.
     */
    private static final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinContextProvider(INSTANCE));

    /**
     * Also computed once and reused; getMainFactClient throws if the value is null.
     */
    private static final Lazy mainFactClientLazy = LazyKt.lazy(MainFactClientProvider.INSTANCE);

    private static final int EVENT_CODE_SWITCH = 10201; // 防沉迷的切换事件

    private static final int EVENT_CODE_WEEKLY_REPORT = 10202; // 请求防沉迷周数据事件

    private static final int EVENT_CODE_DAILY_REPORT = 10203; // 请求防沉迷日数据事件

    private static final String TAG = "AppUsageTimeAdapter";

    private static final String PACKAGE_NAME = "com.coloros.digitalwellbeing";

    private static final String REQUEST_SWITCH = "appUsageTimeSwitch";

    private static final String REQUEST_WEEKLY_REPORT = "weeklyReport";

    private static final String REQUEST_DAILY_REPORT = "dailyReport";

    private static final String PARAM_KEY_TYPE = "type";

    private static final String PARAM_KEY_RESULT = "result";

    private static final int THIRTY_SECONDS_MILLS = 30_000;

    private static final String APP_USE_TIME_KEY = "app_use_time";

    private AppUsageTimeAdapter() {
        // no ops
    }

    private final Context getContext() {
        return (Context) contextLazy.getValue();
    }

    private final MainFactClient getMainFactClient() {
        Object value = mainFactClientLazy.getValue();
        // Throws when FactManager has no main fact client. Inside the process methods that
        // exception is caught and logged, while in requestSwitch it propagates to the caller.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MainFactClient) value;
    }

    public void init() {
        FactInputWatcher.Holder.INSTANCE.register(this);
    }

    @Override
    public void onEventStateChanged(FactData sdpEvent) {
        // A null event is ignored, and codes other than the three constants match no case and are
        // dropped.
        if (sdpEvent == null) {
            return;
        }

        FactData.OuterEvent outerEvent = sdpEvent.mOuterEvent;
        switch (outerEvent.mEventCode) {
            case EVENT_CODE_SWITCH -> {
                Intrinsics.checkNotNullExpressionValue(outerEvent, "mOuterEvent");
                processSwitchEvent(outerEvent);
            }
            case EVENT_CODE_WEEKLY_REPORT -> {
                Intrinsics.checkNotNullExpressionValue(outerEvent, "mOuterEvent");
                processWeeklyReportEvent(outerEvent);
            }
            case EVENT_CODE_DAILY_REPORT -> {
                Intrinsics.checkNotNullExpressionValue(outerEvent, "mOuterEvent");
                processDailyReportEvent(outerEvent);
            }
        }
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // Uses the default Koin lookup, which KoinContextProvider relies on because this adapter
        // is not a scope component.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public List<Integer> getAllEvents() {
        // Lists the three event codes this adapter handles, matching the cases in
        // onEventStateChanged.
        return kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{
                EVENT_CODE_SWITCH,
                EVENT_CODE_WEEKLY_REPORT,
                EVENT_CODE_DAILY_REPORT
        });
    }

    public void requestSwitch() {
        // A missing preference reads as 0, so the elapsed time is the whole epoch millis and a
        // request is sent. If the last crash was 10,000 ms ago, then 10,000 < 30,000, and the
        // cached switch value is pushed to the ontology instead.
        long lastLibError = PreferenceUtils.getLong2(getContext(), "last_crash_time", 0L);
        long mLibErrorCost = System.currentTimeMillis() - lastLibError;
        if (mLibErrorCost >= THIRTY_SECONDS_MILLS) {
            ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_SWITCH);
            SceneUtils.queryMetisInt(TAG, "request isAppUsageSwitchOn");
        } else {
            // Falls back to false when processSwitchEvent has never stored a switch value.
            boolean mIsAppUsageSwitchOn = PreferenceUtils.getBoolean2(getContext(), APP_USE_TIME_KEY, false);
            AppUseTimeFact appUseTimeDao = getMainFactClient().getAppUseTimeDao();
            OntologyUtils.updateDataTypeObject(appUseTimeDao.getAppUseTimeIndividual(), "isAppUseTimeSwitchOn", Boolean.valueOf(mIsAppUsageSwitchOn));
            appUseTimeDao.fire();
            SceneUtils.queryMetisInt(TAG, ValueUtils.concatBoolean("get isAppUsageSwitchOn from cache\uff1a", mIsAppUsageSwitchOn));
        }
    }

    public void requestWeeklyReport() {
        ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_WEEKLY_REPORT);
    }

    public void requestDailyReport() {
        ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_DAILY_REPORT);
    }

    private void processSwitchEvent(FactData.OuterEvent outerEvent) {
        Object result;
        try {
            // A null params object returns early with nothing logged. A missing result key makes
            // get return null, and the exception that follows is caught and logged below.
            JsonObject jsonObject = outerEvent.mParams;
            if (jsonObject == null) {
                return;
            }
            boolean isOpen = jsonObject.get(PARAM_KEY_RESULT).getAsBoolean();
            // The preference is written before the ontology update, so requestSwitch's cache holds
            // the latest reported value even if the update later throws.
            PreferenceUtils.putBoolean2(getContext(), APP_USE_TIME_KEY, isOpen);
            AppUseTimeFact appUseTimeDao = getMainFactClient().getAppUseTimeDao();
            OntologyUtils.updateDataTypeObject(appUseTimeDao.getAppUseTimeIndividual(), "isAppUseTimeSwitchOn", Boolean.valueOf(isOpen));
            appUseTimeDao.fire();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("processSwitchEvent fail ")));
        }
    }

    private void processWeeklyReportEvent(FactData.OuterEvent outerEvent) {
        Object result;
        try {
            JsonObject jsonObject = outerEvent.mParams;
            if (jsonObject == null) {
                return;
            }
            // The boolean is wrapped in a DeviceEvent and set as an object property, unlike the
            // switch, which is a plain data property. It is not cached in preferences.
            boolean isWeeklyReport = jsonObject.get(PARAM_KEY_RESULT).getAsBoolean();
            DeviceEvent deviceEvent = new DeviceEvent<>(Boolean.valueOf(isWeeklyReport));
            // Assigning the event to result marks success, so only a thrown exception reaches the
            // log below.
            result = deviceEvent;
            AppUseTimeFact appUseTimeDao = getMainFactClient().getAppUseTimeDao();
            OntologyUtils.updateObjectTypeObject(appUseTimeDao.getAppUseTimeIndividual(), "hasUseTimeWeekly", deviceEvent);
            appUseTimeDao.fire();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("processWeekReportEvent fail ")));
        }
    }

    private void processDailyReportEvent(FactData.OuterEvent outerEvent) {
        Object result;
        try {
            JsonObject jsonObject = outerEvent.mParams;
            if (jsonObject == null) {
                return;
            }
            // Reads the type field, not result, as an int. A missing or non-numeric value throws
            // and is logged as a failure.
            int type = jsonObject.get(PARAM_KEY_TYPE).getAsInt();
            DeviceEvent deviceEvent = new DeviceEvent<>(Integer.valueOf(type));
            result = deviceEvent;
            AppUseTimeFact appUseTimeDao = getMainFactClient().getAppUseTimeDao();
            OntologyUtils.updateObjectTypeObject(appUseTimeDao.getAppUseTimeIndividual(), "hasUseTimeDaily", deviceEvent);
            appUseTimeDao.fire();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("processDailyReportEvent fail ")));
        }
    }

}
