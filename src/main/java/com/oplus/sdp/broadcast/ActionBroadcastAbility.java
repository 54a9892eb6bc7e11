/*
 * Keeps one runtime broadcast receiver whose intent filter covers every action that callbacks have
 * registered, and rebuilds that receiver whenever the set of actions changes. registerActions and
 * unregisterCallback edit a per-instance action list, record each callback's list in the static
 * map, and then pass the distinct lists from before and after the edit to updateReceiverFilter.
 * That method replaces the old receiver with a new one only when the two lists differ. Each
 * received intent that arrives with a context is posted to EventHubBus as a TaskRunnable; the
 * receiver shown here never calls the callbacks directly.
 */
package com.oplus.sdp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.database.TaskRunnable;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.logcache.LogFacade;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ActionBroadcastAbility {

    /**
     * Maps each callback to the action list it last registered. The map is static, so every
     * instance of this class shares it.
     */
    public static final LinkedHashMap callbackActions = new LinkedHashMap();
    /**
     * Holds the registered receiver, or null when none is registered or the last registration
     * threw.
     */
    public ActionBroadcastAbility.ActionReceiver receiver;
    public final Context context;
    /**
     * Works as a multiset: an action requested by two callbacks appears twice, so removing one
     * callback's copy keeps the action in the filter while the other callback still lists it.
     */
    public final ArrayList actions;

    public ActionBroadcastAbility(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.actions = new ArrayList();
    }

    /**
     * Compares the lists element by element in order, so the same actions in a new order still
     * count as a change; for example, old [A, B] against new [B, A] rebuilds the receiver. Both
     * callers pass distinct lists.
     */
    public final void updateReceiverFilter(List<String> actions, List<String> newActions) {
        if (!Arrays.equals(newActions.toArray(new String[0]), actions.toArray(new String[0]))) {
            ActionBroadcastAbility.ActionReceiver receiver = this.receiver;
            if (receiver != null) {
                try {
                    // The old receiver is removed before the new filter is built. A failure here
                    // is only logged, and the field is cleared either way.
                    this.context.unregisterReceiver(receiver);
                } catch (Throwable th) {
                    String msg = ValueUtils.newStringBuilder("unregisterReceiver throwable ").append(th.getMessage()).toString();
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    LogFacade.debug("DataCollector_ActionBasedBroadcastAbility", msg);
                }
                this.receiver = null;
            }
            // When newActions is empty the filter holds no actions, but a receiver is still
            // created and registered below.
            IntentFilter intentFilter = new IntentFilter();
            Iterator it = newActions.iterator();
            while (it.hasNext()) {
                intentFilter.addAction((String) it.next());
            }
            try {
                ActionBroadcastAbility.ActionReceiver actionReceiver = new ActionBroadcastAbility.ActionReceiver();
                this.receiver = actionReceiver;
                // Listens for every current action and accepts only senders holding this
                // permission.
                this.context.registerReceiver(actionReceiver, intentFilter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED);
            } catch (Throwable th) {
                String msg = ValueUtils.newStringBuilder("registerReceiver throwable ").append(th.getMessage()).toString();
                Intrinsics.checkNotNullParameter(msg, "msg");
                LogFacade.debug("DataCollector_ActionBasedBroadcastAbility", msg);
                // Clearing the field after a failed registration means the next change does not
                // try to unregister a receiver that was never registered.
                this.receiver = null;
            }
        }
    }

    /**
     * An empty list returns at once and leaves this callback's earlier actions registered; only
     * unregisterCallback drops them.
     */
    public final synchronized void registerActions(ActionBroadcastAbility.ActionCallback callback, List<String> newActions) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(newActions, "newActions");
        if (newActions.isEmpty()) {
            return;
        }
        // Snapshot of the distinct actions before the edit, in first-seen order, used for the
        // change check.
        List listQ0 = CollectionsKt.toList(CollectionsKt.distinct(this.actions));
        LinkedHashMap linkedHashMap = callbackActions;
        List list = (List) linkedHashMap.get(callback);
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                // Removes one occurrence for each action this callback registered before, undoing
                // only that callback's earlier addition. Example: with actions [A, B] and this
                // callback owning A, registering [A] again gives [B, A]; that order differs from
                // [A, B], so the receiver is rebuilt.
                int iIndexOf = this.actions.indexOf((String) item);
                if (iIndexOf >= 0) {
                    this.actions.remove(iIndexOf);
                }
            }
        }
        this.actions.addAll(newActions);
        linkedHashMap.put(callback, newActions);
        updateReceiverFilter(listQ0, CollectionsKt.toList(CollectionsKt.distinct(this.actions)));
    }

    public final synchronized void unregisterCallback(ActionBroadcastAbility.ActionCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The mapping is removed first, so a callback that was never registered, or had no
        // actions, returns without touching the receiver.
        List list = (List) callbackActions.remove(callback);
        if (list == null || list.isEmpty()) {
            return;
        }
        List listQ0 = CollectionsKt.toList(CollectionsKt.distinct(this.actions));
        for (Object item : list) {
            int iIndexOf = this.actions.indexOf((String) item);
            if (iIndexOf >= 0) {
                this.actions.remove(iIndexOf);
            }
        }
        updateReceiverFilter(listQ0, CollectionsKt.toList(CollectionsKt.distinct(this.actions)));
    }

    /**
     * Instances serve as the keys of callbackActions.
     */
    public interface ActionCallback {

        void onActionReceived(Context context, Intent intent);

    }

    public static final class ActionReceiver extends BroadcastReceiver {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Drops the broadcast when the intent or context is null. Otherwise it wraps both in a
            // TaskRunnable built with 7 and passes it to EventHubBus.execute.
            if (intent != null && context != null) {
                EventHubBus.INSTANCE.execute(new TaskRunnable(7, intent, context));
                LogFacade.debug("DataCollector_ActionBasedBroadcastAbility", "onReceive END");
            }
        }
    }
}
