/*
 * Runs one of two jobs, chosen by which constructor built the task. The sheet job applies a stored
 * state to a SideSheetBehavior. The intent job takes a decision-module event code and a
 * PantanalIntent and works in three stages that share IntentDataCollector's static maps: it
 * records timestamps for matching configured events and saves the intent event; it updates
 * keep-alive for a configured package and arms an alarm that cancels it later; and it sets up an
 * app-died fence on that package's running process. Each stage checks the intent for null on its
 * own, so a null intent makes the whole job a no-op.
 */
package com.oplus.sdp.sidesheet;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.metis.v2.factstore.datacollect.common.eventrecord.EventRecordCollector;
import com.oplus.metis.v2.factstore.datacollect.intent.IntentDataCollector;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.appdeath.AppListEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.diagnostics.KeepAliveManager;
import com.oplus.sdp.eventstore.EventSaver;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class IntentTask implements Runnable{
    /**
     * Fixed by the constructor: 0 sends run to the sheet branch, and every other value falls to
     * the intent branch.
     */
    public final int mode;
    /**
     * Holds the target sheet state in mode 0 and the decision event code in mode 1.
     */
    public final int eventCode;
    /**
     * Either the SideSheetBehavior or the PantanalIntent (possibly null); run casts it back
     * according to mode, so the two must stay paired.
     */
    public final Object payload;

    public IntentTask(int eventCode, PantanalIntent pantanalIntent) {
        this.mode = 1;
        this.eventCode = eventCode;
        this.payload = pantanalIntent;
    }

    public IntentTask(SideSheetBehavior sideSheetBehavior, int i) {
        this.mode = 0;
        this.payload = sideSheetBehavior;
        this.eventCode = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.payload;
                int state = this.eventCode;
                // Settles the sheet into the state once its view is laid out.
                sideSheetBehavior.setState(state);
                return;
            default:
                // Every mode other than 0 reaches this branch.
                int eventCode = this.eventCode;
                PantanalIntent pantanalIntent = (PantanalIntent) this.payload;
                if (pantanalIntent != null) {
                    Map<Integer, String> map = IntentDataCollector.intentTypeByEventCode;
                    // An event code with no mapped intent type skips timestamp recording and
                    // saveIntentEvent; the later stages still run, but their type comparisons then
                    // see null, so only the code-4 cancel can still happen.
                    if (map.containsKey(Integer.valueOf(eventCode))) {
                        String str = map.get(Integer.valueOf(eventCode));
                        // Every configured event record is checked, and each one that matches gets
                        // its own timestamp saved, so one intent can stamp several events.
                        for (Map.Entry<String, AppConfigUtil.EventParams> entry : EventRecordCollector.INSTANCE.getMEventRecordMap().entrySet()) {
                            String key = entry.getKey();
                            AppConfigUtil.EventParams value = entry.getValue();
                            // A blank policy name on the event matches any policy
                            if (IntentDataCollector.isIntentEvent(value) && value.getIntentId() == pantanalIntent.getIntentId() && value.getIntentType().equals(str) && ((value.getPolicyName() == null || StringsKt.isBlank(value.getPolicyName()) || value.getPolicyName().equals(pantanalIntent.getPolicyName())))) {
                                SceneUtils.info("IntentDataCollector", "saveIntentFromDecisionModule eventCode:" + eventCode + " intentId:" + pantanalIntent.getIntentId() + ",policy:" + pantanalIntent.getPolicyName());
                                // The record key is parsed as an int; a non-numeric key throws
                                // NumberFormatException, which ends run before the later stages.
                                EventRecordCollector.INSTANCE.saveEventTimestampToDatabase(Integer.parseInt(key));
                            }
                        }
                        // Saved once per call whenever the event code is mapped, even if no record
                        // matched above.
                        EventSaver.saveIntentEvent(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName(), str);
                    }
                }
                IntentDataCollector collector = IntentDataCollector.INSTANCE;
                Long valueOf = pantanalIntent == null ? null : Long.valueOf(pantanalIntent.getIntentId());
                if (valueOf != null) {
                    Map<String, AppConfigUtil.EventParams> keepAliveParams = IntentDataCollector.keepAliveParams;
                    // The bare intent id is tried first and "id#policy" only as a fallback. For
                    // example, intent 12 with policy "p" looks up "12", then "12#p", so a bare-id
                    // entry wins over a policy-specific one.
                    AppConfigUtil.EventParams eventParams = keepAliveParams.get(String.valueOf(pantanalIntent.getIntentId()));
                    if (eventParams == null && pantanalIntent.getPolicyName() != null) {
                        eventParams = keepAliveParams.get(pantanalIntent.getIntentId() + "#" + pantanalIntent.getPolicyName());
                    }
                    if (eventParams != null && eventParams.getPackageName() != null && !StringsKt.isBlank(eventParams.getPackageName())) {
                        // Code 4 cancels the package's keep-alive before the type check; if code 4
                        // also maps to this entry's type, keep-alive is requested again just
                        // below.
                        if (4 == eventCode) {
                            SceneUtils.info("IntentDataCollector", "DecisionModule cancel intent " + pantanalIntent.getIntentId() + ' ' + pantanalIntent.getPolicyName());
                            collector.cancelKeepAlive(eventParams.getPackageName());
                        }
                        // Keep-alive is only started when the entry's configured intent type
                        // equals the type mapped for this event code.
                        if (eventParams.getIntentType().equals(IntentDataCollector.intentTypeByEventCode.get(Integer.valueOf(eventCode)))) {
                            String packageName = eventParams.getPackageName();
                            SceneUtils.info("IntentDataCollector", "keep " + packageName + " alive");
                            KeepAliveManager.keepAlive(packageName);
                            Intent intent = new Intent();
                            intent.setAction("oppo.metis.data.collect.intent.action.CANCEL_KEEP_ALIVE");
                            intent.setPackage(SdpApplication.instance.getPackageName());
                            intent.putExtra("packageName", packageName);
                            // The request code comes from the package name's hash, and the map
                            // entry for this package is overwritten, so repeated calls keep one
                            // cancel intent per package.
                            PendingIntent broadcast = PendingIntent.getBroadcast(SdpApplication.instance, packageName.hashCode(), intent, 335544320);
                            IntentDataCollector.cancelKeepAliveIntents.put(packageName, broadcast);
                            ((AlarmManager)IntentDataCollector.alarmManager.getValue()).set(3, SystemClock.elapsedRealtime() + 7200000, broadcast);
                        }
                    }
                }
                if (pantanalIntent != null) {
                    Map<String, AppConfigUtil.EventParams> serviceDiedParams = IntentDataCollector.serviceDiedParams;
                    AppConfigUtil.EventParams eventParams2 = serviceDiedParams.get(String.valueOf(pantanalIntent.getIntentId()));
                    if (eventParams2 == null && pantanalIntent.getPolicyName() != null) {
                        eventParams2 = serviceDiedParams.get(pantanalIntent.getIntentId() + "#" + pantanalIntent.getPolicyName());
                    }
                    // With no entry, or a blank package name, run ends here and no fence is
                    // touched.
                    if (eventParams2 == null || eventParams2.getPackageName() == null || StringsKt.isBlank(eventParams2.getPackageName())) {
                        return;
                    }
                    SceneUtils.debug("IntentDataCollector", "observerServiceDiedIfNeeded, eventCode: " + eventCode + "  intentId:" + pantanalIntent.getIntentId() + " Policy:" + pantanalIntent.getPolicyName());
                    ArrayList packageNames = new ArrayList();
                    packageNames.add(eventParams2.getPackageName());
                    if (eventParams2.getIntentType().equals(IntentDataCollector.intentTypeByEventCode.get(Integer.valueOf(eventCode)))) {
                        // The key is the fixed prefix plus the package name; for example, package
                        // "a.b" gives "IntentDataCollectorSERVICE_APP_DIED_FENCE_KEYa.b". A
                        // request carrying only this key runs first, before the fact is added
                        // under the same key.
                        String fenceKey = "IntentDataCollectorSERVICE_APP_DIED_FENCE_KEY" + eventParams2.getPackageName();
                        FactRequest.Builder builder = new FactRequest.Builder();
                        builder.addKey(fenceKey);
                        builder.build().execute();
                        if (packageNames.isEmpty()) {
                            SceneUtils.info("IntentDataCollector", "createAndUpdateAppDiedFence packageNames is empty!");
                            return;
                        }
                        ArrayList pidList = new ArrayList();
                        Iterator it = packageNames.iterator();
                        while (it.hasNext()) {
                            String packageName = (String) it.next();
                            int pid = MetisUtils.getProcessPid(SdpApplication.instance, packageName);
                            // A negative pid means the package's main process was not found; that
                            // package is logged and left out, and if none remain, no fence is
                            // added.
                            if (pid >= 0) {
                                pidList.add(pid);
                            } else {
                                SceneUtils.warnWithPrefix("IntentDataCollector", "panta-sugg-", "createAndUpdateAppDiedFence " + packageName + " main process is not alive!");
                            }
                        }
                        if (pidList.isEmpty()) {
                            return;
                        }
                        SceneUtils.infoWithPrefix("IntentDataCollector", "panta-sugg-", "createAndUpdateAppDiedFence add fence " + fenceKey + " ,mPidList:" + pidList);
                        AppListEvent appListEvent = new AppListEvent(new ArrayList(), new ArrayList(pidList), 2);
                        FactRequest.Builder addBuilder = new FactRequest.Builder();
                        // The fence is registered with the pid list, and results go to the
                        // collector's shared appDiedCallback.
                        addBuilder.addFact(fenceKey, appListEvent, IntentDataCollector.appDiedCallback);
                        addBuilder.build().execute();
                    }
                }
        }
    }
}
