/*
 * Runs one of several unrelated upkeep jobs, chosen by the type given at construction, so the same
 * Runnable class can be posted with different codes. The jobs include event record pruning, a call
 * to an external content provider, intent cache eviction, an intent file download retry, a
 * knowledge engine fire, an adapter cleanup, a service reconnect and, for any other type, a log
 * flush. Each case returns directly after its work.
 */
package com.oplus.sdp.maintenance;

import android.content.ContentResolver;
import android.os.Bundle;
import android.util.LruCache;

import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.metis.v2.factstore.datacollect.common.eventrecord.EventRecordCollector;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool;
import com.oplus.metis.v2.thirdparty.alipay.AlipayAdapter;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.eventstore.EventSaver;
import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.entity.IntentRecord;
import kotlin.Lazy;
import kotlin.ResultKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.worker.FlagHolder;
import com.oplus.utrace.hlog.ULoggerImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MaintenanceTask implements Runnable {
    public final int type;

    public MaintenanceTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // Any type outside 0 to 7 falls through to the default log flush.
        switch (type) {
            case 0:
                Lazy<FlagHolder> lazy = FlagHolder.instance$delegate;
                ((FlagHolder.Holder) null).getInstance().ready = false;
                return;
            case 1:
                Map<String, AppConfigUtil.EventParams> mEventRecordMap = EventRecordCollector.INSTANCE
                        .getMEventRecordMap();
                for (Iterator<Map.Entry<String, AppConfigUtil.EventParams>> it = mEventRecordMap.entrySet().iterator(); it
                        .hasNext(); ) {
                    Map.Entry<String, AppConfigUtil.EventParams> next = it.next();
                    String key = next.getKey();
                    AppConfigUtil.EventParams value = next.getValue();
                    // Keys of the event record map must be decimal integers; a non-numeric key
                    // throws NumberFormatException, which ends the rest of this case.
                    int parseInt = Integer.parseInt(key);
                    // Prunes using the entry's minutes with the natural-day flag false, then
                    // signals a change for the same id.
                    EventRecordCollector.INSTANCE.deleteOldEventRecords(parseInt, value.getMinutes(), false);
                    EventRecordCollector.INSTANCE.onEventRecordChanged(parseInt);
                }
                LruCache<String, List<IntentRecord>> cache = EventSaver.cache;
                SceneUtils.queryMetisValue("ManualIntentControlManager", "deleteOldEventRecords");
                ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                List list;
                // Locking on the database object serializes this read with any other code that
                // locks the same object.
                synchronized (persistent.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "getIntentStrategy");
                    list = persistent.database.getIntentStrategyDao().getAll();
                }
                for (IntentRecord intentRecord : (List<IntentRecord>) list) {
                    // intentId is narrowed to int; isNaturalDay equal to 1 selects natural-day
                    // pruning, and any other value does not.
                    EventRecordCollector.INSTANCE.deleteOldEventRecords((int) intentRecord.intentId, intentRecord.minutes,
                            1 == intentRecord.isNaturalDay);
                }
                ContextAwarePersistent instance = ContextAwarePersistent.SingletonHolder.INSTANCE;
                long currentTimeMillis = System.currentTimeMillis();
                synchronized (instance.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteOldIntentFromTimestamp");
                    // Expiry is measured against a single timestamp taken before the lock was
                    // acquired.
                    instance.database.getIntentDao().deleteExpired(currentTimeMillis);
                }
                return;
            case 2:
                Bundle bundle = LogFormatter.createBundle("station", "");
                Object result;
                // As with Kotlin's runCatching, any throwable from the provider call, including
                // the IllegalArgumentException thrown for an unknown authority, becomes a Result
                // failure that is logged rather than rethrown.
                try {
                    ContentResolver contentResolver = SdpApplication.instance.getContentResolver();
                    result = contentResolver.call("com.coloros.shortcuts.provider", "updateMetroStation", (String) null,
                            bundle);
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
                Throwable failure = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                if (failure != null) {
                    SceneUtils.updateMetisValue("MetroAwarenessCollector", MiscUtils.appendErrorMessage(failure,
                            ValueUtils.newStringBuilder("call failed ")));
                    return;
                }
                // Success and failure both end the job here; the bundle the provider returns is
                // not read.
                return;
            case 3:
                IntentConfigManager manager = IntentConfigManager.Companion.getInstance();
                // getInstance can return null, and in that case nothing is evicted.
                if (manager != null) {
                    Logger2.d("PantanalIntentManager", "clearIntentLruCache");
                    manager.intentCache.evictAll();
                }
                return;
            case 4:
                SceneUtils.queryMetisValue("RusUpdateTool",
                        ValueUtils.newStringBuilder("RetryDownloadIntentFile retryDownloadIntentTimes:")
                                .append(RusNotifyUpdateTool.retryDownloadIntentTimes).toString());
                // The retry counter is only logged here; the download call performs the retry
                // itself.
                RusNotifyUpdateTool.downloadIntentFile(SdpApplication.instance);
                return;
            case 5:
                KnowledgeManager.getInstance().emergencyFire();
                return;
            case 6:
                AlipayAdapter.INSTANCE.runCleanup();
                return;
            case 7:
                OplusAppServicesManagerClient.reconnect();
                return;
            default:
                ULoggerImpl.Companion.flush();
                return;
        }
    }
}
