package com.oplus.metis.v2.thirdparty.appusagetime;

import android.content.Context;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.basic.BaseEventListener;
import com.oplus.sdp.basic.FactInputWatcher;
import com.oplus.sdp.startup.f;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.AppUseTimeFact;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.event.SdpEvent;
import com.oplus.sdp.iu.c;
import com.oplus.sdp.iu.d;
import com.oplus.sdp.iu.g;
import com.oplus.sdp.iu.h;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.request.ModelAccess;
import com.oplus.sdp.koin2.a;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.x8.q;
import com.oplus.sdp.xu.i;

import java.util.List;

/**
 * Singleton listener for three digital-wellbeing events. Call init once to register it, or no
 * events arrive.
 */
@Keep
public final class AppUsageTimeAdapter extends BaseEventListener implements a {

    public static final AppUsageTimeAdapter INSTANCE = new AppUsageTimeAdapter();

    /**
     * Context and fact client are resolved on first use, not at class load.
     */
    private static final c contextLazy = f.f(d.SYNCHRONIZED, new KoinContextProvider(INSTANCE));

    private static final c mainFactClientLazy = f.g(MainFactClientProvider.INSTANCE);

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

    /**
     * This is the 30 s window after a recorded crash during which requests are not sent.
     */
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
        i.h(value, "getValue(...)");
        return (MainFactClient) value;
    }

    public void init() {
        FactInputWatcher.INSTANCE.registry.register(this);
    }

    @Override
    public void onEventStateChanged(SdpEvent sdpEvent) {
        // Null events and codes not covered by the switch are ignored.
        if (sdpEvent == null) {
            return;
        }

        SdpEvent.OuterEvent outerEvent = sdpEvent.outerEvent;
        switch (outerEvent.code) {
            case EVENT_CODE_SWITCH -> {
                i.h(outerEvent, "mOuterEvent");
                processSwitchEvent(outerEvent);
            }
            case EVENT_CODE_WEEKLY_REPORT -> {
                i.h(outerEvent, "mOuterEvent");
                processWeeklyReportEvent(outerEvent);
            }
            case EVENT_CODE_DAILY_REPORT -> {
                i.h(outerEvent, "mOuterEvent");
                processDailyReportEvent(outerEvent);
            }
        }
    }

    @Override
    public com.oplus.sdp.u30.b getKoin() {
        return a.a_2.a(this);
    }

    @Override
    public List<Integer> getAllEvents() {
        // Subscription list. A code added here also needs a switch case in onEventStateChanged, or
        // its events are dropped.
        return com.oplus.sdp.mf.d.M(new Integer[]{
                EVENT_CODE_SWITCH,
                EVENT_CODE_WEEKLY_REPORT,
                EVENT_CODE_DAILY_REPORT
        });
    }

    public void requestSwitch() {
        // The default of 0 means no crash was recorded, so the cost is large and the request is
        // sent. With a crash 10_000 ms ago, cost is 10 000 < 30 000 and the cached value is used.
        // A clock set backwards gives a negative cost and also uses the cache.
        long lastLibError = PreferenceUtils.getLong2(getContext(), "last_crash_time", 0L);
        long mLibErrorCost = System.currentTimeMillis() - lastLibError;
        if (mLibErrorCost >= THIRTY_SECONDS_MILLS) {
            ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_SWITCH);
            SceneUtils.queryMetisInt(TAG, "request isAppUsageSwitchOn");
        } else {
            // Falls back to false when the switch state was never stored.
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

    private void processSwitchEvent(SdpEvent.OuterEvent outerEvent) {
        Object result;
        try {
            q jsonObject = outerEvent.body;
            // A null body returns silently without logging.
            if (jsonObject == null) {
                return;
            }
            boolean isOpen = jsonObject.v(PARAM_KEY_RESULT).a();
            // The cache is written first so that requestSwitch's fallback sees the latest state
            // even if the fact update fails.
            PreferenceUtils.putBoolean2(getContext(), APP_USE_TIME_KEY, isOpen);
            AppUseTimeFact appUseTimeDao = getMainFactClient().getAppUseTimeDao();
            OntologyUtils.updateDataTypeObject(appUseTimeDao.getAppUseTimeIndividual(), "isAppUseTimeSwitchOn", Boolean.valueOf(isOpen));
            appUseTimeDao.fire();
            result = t.a;
        } catch (Throwable th) {
            result = h.a(th);
        }
        Throwable exception = g.a(result);
        if (exception != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("processSwitchEvent fail ")));
        }
    }

    private void processWeeklyReportEvent(SdpEvent.OuterEvent outerEvent) {
        Object result;
        try {
            q jsonObject = outerEvent.body;
            if (jsonObject == null) {
                return;
            }
            // Weekly reports read the boolean "result" key, while daily reports read the integer
            // "type" key.
            boolean isWeeklyReport = jsonObject.v(PARAM_KEY_RESULT).a();
            DeviceEvent deviceEvent = new DeviceEvent<>(Boolean.valueOf(isWeeklyReport), 2);
            result = deviceEvent;
            AppUseTimeFact appUseTimeDao = getMainFactClient().getAppUseTimeDao();
            OntologyUtils.updateObjectTypeObject(appUseTimeDao.getAppUseTimeIndividual(), "hasUseTimeWeekly", deviceEvent);
            appUseTimeDao.fire();
        } catch (Throwable th) {
            result = h.a(th);
        }
        Throwable exception = g.a(result);
        if (exception != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("processWeekReportEvent fail ")));
        }
    }

    private void processDailyReportEvent(SdpEvent.OuterEvent outerEvent) {
        Object result;
        try {
            q jsonObject = outerEvent.body;
            if (jsonObject == null) {
                return;
            }
            int type = jsonObject.v(PARAM_KEY_TYPE).g();
            DeviceEvent deviceEvent = new DeviceEvent<>(Integer.valueOf(type), 2);
            result = deviceEvent;
            AppUseTimeFact appUseTimeDao = getMainFactClient().getAppUseTimeDao();
            OntologyUtils.updateObjectTypeObject(appUseTimeDao.getAppUseTimeIndividual(), "hasUseTimeDaily", deviceEvent);
            appUseTimeDao.fire();
        } catch (Throwable th) {
            result = h.a(th);
        }
        Throwable exception = g.a(result);
        if (exception != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("processDailyReportEvent fail ")));
        }
    }

}
