package com.oplus.metis.v2.factstore.datacollect.intent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appdeath.PidKilledEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.diagnostics.KeepAliveManager;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.intent8.AppDiedFenceTask;
import com.oplus.sdp.sidesheet.IntentTask;
import com.oplus.sdp.intent6.IntentDispatcher;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.utrace.sdk.UTraceContext;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records which intents were generated and exited, gates their dispatch by the per-intent limits
 * in intentParamsMap (at most times dispatches within minutes), and passes intents on to the sort
 * algorithm. One process-wide instance.
 */
public final class IntentDataCollector implements IntentDispatcher {
    public static final IntentDataCollector INSTANCE = new IntentDataCollector();

    /** Intent limits keyed by the bare intent id or by "id#policy". */
    public static final Map<String, AppConfigUtil.EventParams> intentParamsMap = new ConcurrentHashMap<>();

    /**
     * The intent type (as the event configs name it, such as "generate") of each event code the
     * decision module reports an intent with.
     */
    public static final Map<Integer, String> intentTypeByEventCode = new ConcurrentHashMap<>();

    /** Apps kept alive while an intent shows (keep_alive_app_config), by intent id or "id#policy". */
    public static final Map<String, AppConfigUtil.EventParams> keepAliveParams = configured(
            AppConfigUtil.loadApplicationConfiguration().getKeepAliveAppConfig());

    /** Apps whose death ends their intent (observer_app_died_config), keyed the same way. */
    public static final Map<String, AppConfigUtil.EventParams> serviceDiedParams = configured(
            AppConfigUtil.loadApplicationConfiguration().getObserverAppDiedConfig());

    /** The pending cancel broadcast of each package kept alive. */
    public static final Map<String, PendingIntent> cancelKeepAliveIntents = new ConcurrentHashMap<>();

    public static final Lazy<AlarmManager> alarmManager = LazyKt.lazy(
            () -> (AlarmManager) SdpApplication.appContext.getSystemService(Context.ALARM_SERVICE));

    /** Receives the app-died fences: a killed app's intents are ended (AppDiedFenceTask). */
    public static final EventReceiver appDiedCallback = (fenceKey, fenceEvent, eventContext) -> {
        if (fenceEvent instanceof PidKilledEvent) {
            PidKilledEvent event = (PidKilledEvent) fenceEvent;
            EventHubBus.INSTANCE.post(new AppDiedFenceTask(event.appDiedInfo.pid, 0, event.appDiedInfo.packageName));
        }
    };

    /** Times each intent (key "id#policy") was recorded as added. */
    public final Map<String, List<Long>> recordTimes = new ConcurrentHashMap<>();

    /** Packages kept alive because one of their intents is showing. */
    public final Set<String> keepAlivePackages = ConcurrentHashMap.newKeySet();

    private IntentDataCollector() {
    }

    public static IntentDataCollector get() {
        return INSTANCE;
    }

    public static boolean isValidEvent(AppConfigUtil.EventParams params) {
        return params != null && params.getIntentId() > 0 && params.getIntentType() != null;
    }

    public static boolean isIntentEvent(AppConfigUtil.EventParams params) {
        return isValidEvent(params);
    }

    private static Map<String, AppConfigUtil.EventParams> configured(Map<String, AppConfigUtil.EventParams> config) {
        return config == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(config);
    }

    /** Stops keeping the package alive and drops its pending cancel alarm. */
    public final void cancelKeepAlive(String packageName) {
        KeepAliveManager.unKeepAlive(packageName);
        keepAlivePackages.remove(packageName);
        PendingIntent pendingIntent = cancelKeepAliveIntents.remove(packageName);
        if (pendingIntent != null) {
            alarmManager.getValue().cancel(pendingIntent);
        }
    }

    public static String recordKey(long intentId, String policyName) {
        return intentId + "#" + policyName;
    }

    public static AppConfigUtil.EventParams findParams(long intentId, String policyName) {
        AppConfigUtil.EventParams params = intentParamsMap.get(String.valueOf(intentId));
        if (params == null && policyName != null) {
            params = intentParamsMap.get(recordKey(intentId, policyName));
        }
        return params;
    }

    /**
     * False when the intent has a limit and was already recorded times times within the last
     * minutes minutes; true otherwise.
     */
    public final boolean allowDispatch(long intentId, String policyName, Object extra) {
        AppConfigUtil.EventParams params = findParams(intentId, policyName);
        if (params == null || params.getMinutes() <= 0) {
            return true;
        }
        List<Long> times = recordTimes.get(recordKey(intentId, policyName));
        if (times == null) {
            return true;
        }
        long since = System.currentTimeMillis() - params.getMinutes() * 60_000L;
        int count = 0;
        synchronized (times) {
            for (Long time : times) {
                if (time >= since) {
                    count++;
                }
            }
        }
        return count < params.getTimes();
    }

    /** Notes an add (or an exit) of the intent; adds count towards its dispatch limit. */
    public final void recordIntent(long intentId, String policyName, Object extra, boolean isExit) {
        SceneUtils.queryMetisValue("IntentDataCollector", "recordIntent intentId:" + intentId + ",policy:" + policyName + ",exit:" + isExit);
        if (isExit) {
            return;
        }
        List<Long> times = recordTimes.computeIfAbsent(recordKey(intentId, policyName), key -> new ArrayList<>());
        long now = System.currentTimeMillis();
        synchronized (times) {
            times.add(now);
            // Keeps only the last day of records.
            Iterator<Long> iterator = times.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() < now - 86_400_000L) {
                    iterator.remove();
                }
            }
        }
    }

    /** Records each intent by its id, policy and operation (1 is an exit). */
    public final void recordFact(List<PantanalIntent> intents, Object extra) {
        for (PantanalIntent intent : intents) {
            if (intent != null) {
                recordIntent(intent.getIntentId(), intent.getPolicyName(), extra, intent.getOperation() == 1);
            }
        }
    }

    /** Records the intents and sends them to the sort algorithm. */
    public final void dispatchIntent(List<PantanalIntent> intents, UTraceContext uTraceContext) {
        recordFact(intents, null);
        SortAlgorithmManager.getInstance(SdpApplication.appContext).sortForBatchIntentChange(intents, uTraceContext);
    }

    /** Sends exits on: each intent is marked as exited first. */
    public final void dispatchExit(List<PantanalIntent> intents) {
        for (PantanalIntent intent : intents) {
            if (intent != null) {
                intent.setOperation(1);
            }
        }
        dispatchIntent(intents, null);
    }

    public final void unKeepAliveApp(String packageName) {
        keepAlivePackages.remove(packageName);
    }

    // The IntentDispatcher that Koin binds to this collector (IntentCollectorFactory).

    @Override
    public boolean canHandle(List<? extends PantanalIntent> list) {
        return list != null && !list.isEmpty();
    }

    @Override
    public void dispatch(List<? extends PantanalIntent> list, UTraceContext uTraceContext) {
        dispatchIntent(new ArrayList<>(list), uTraceContext);
    }

    /**
     * An intent event of the decision module: recorded here (operation 1 is an exit), then its
     * event records, keep-alive and app-died fence are handled on the event hub (IntentTask).
     */
    @Override
    public void notifyIntent(int operation, PantanalIntent pantanalIntent) {
        if (pantanalIntent != null) {
            recordIntent(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName(), null, operation == 1);
        }
        EventHubBus.INSTANCE.post(new IntentTask(operation, pantanalIntent));
    }

    @Override
    public void report(long requestId, String intentType, HashMap extraParams, boolean isSuccess) {
        SceneUtils.queryMetisValue("IntentDataCollector", "report requestId:" + requestId + ",type:" + intentType + ",success:" + isSuccess);
    }

    @Override
    public boolean tryHandle(long requestId, String intentType, HashMap extraParams) {
        return true;
    }

    @Override
    public void cancel(long requestId, String intentType) {
        SceneUtils.queryMetisValue("IntentDataCollector", "cancel requestId:" + requestId + ",type:" + intentType);
    }
}
