/*
 * Reports whether the caller is subscribed to a context-aware intent named by action, without
 * changing anything. It matches intents the same way as the remove handler, newest first. It then
 * checks the subscription manager's map for the key packageName:compositeId. The result code is
 * 1001 when that key exists, and 1003 both when no intent matched and when the caller holds no
 * subscription.
 */
package com.oplus.sdp.intent3;

import android.os.Bundle;

import com.oplus.metis.v2.ResponseSender;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intent5.EventMode;
import com.oplus.sdp.intent5.EventSource;
import com.oplus.sdp.response.Response;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class IntentStatusHandler implements CommandHandler {
    public final IntentDispatcher host;

    public IntentStatusHandler(IntentDispatcher handlerOwner) {
        this.host = handlerOwner;
    }

    @Override
    public final Response handle(Envelope command, ResponseSender responseSender) {
        IntentDispatcher handlerOwner = this.host;
        Bundle extras = command.getArgs();
        Bundle bundle = new Bundle(extras);
        IntentSubscriptionHolder controller = handlerOwner.controller.getValue();
        String action = bundle.getString("intent_action");
        bundle.getInt("intent_type");
        String packageName = bundle.getString("package_name");
        IntentSubscriptionHolder intentSubscriptionHolder = controller;
        List<ContextAwareIntent> intentList = intentSubscriptionHolder.subscriptions;
        // Search from the most recently added intent backwards
        ListIterator<ContextAwareIntent> iterator = intentList.listIterator(intentList.size());
        ContextAwareIntent matchedIntent = null;
        while (iterator.hasPrevious()) {
            ContextAwareIntent contextAwareIntent = iterator.previous();
            // Priority 1 matches every caller and priority 2 only the owning package. When several
            // intents share an action, the first hit from the end of the list wins.
            if (Objects.equals(contextAwareIntent.action, action) && (contextAwareIntent.priority == 1 || (contextAwareIntent.priority == 2 && Objects.equals(contextAwareIntent.ownerId, packageName)))) {
                matchedIntent = contextAwareIntent;
                break;
            }
        }
        int resultCode = 1003;
        if (matchedIntent != null) {
            String intentId = matchedIntent.compositeId;
            EventMode.Companion modeCompanion = EventMode.Companion;
            EventSource.Companion sourceCompanion = EventSource.Companion;
            System.currentTimeMillis();
            // The key joins package and intent id with a colon, so pkg.a and id7 give pkg.a:id7.
            // This check finds a subscription only if subscriptionMap is keyed in that same
            // format.
            String id = packageName + ":" + intentId;
            IntentSubscriptionManager subscriptionManager = controller.subscriptionManager;
            if (subscriptionManager.subscriptionMap.containsKey(id)) {
                resultCode = 1001;
            }
        }
        Response envelope = new Response(new Bundle());
        envelope.setResultCode(resultCode);
        return envelope;
    }
}
