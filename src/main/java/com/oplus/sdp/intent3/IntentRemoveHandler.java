/*
 * Cancels a caller's subscription to a context-aware intent named by action. It copies the
 * envelope args and finds the newest intent in the holder's subscriptions list with that action
 * that the caller may use. It then asks the holder's subscriptionManager to unsubscribe the
 * caller's package from that intent. The reply carries only a result code: 1001 after
 * unsubscribing, and 1003 when no intent matched.
 */
package com.oplus.sdp.intent3;

import android.os.Bundle;

import com.oplus.metis.v2.ResponseSender;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intent5.Subscription;
import com.oplus.sdp.response.Response;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class IntentRemoveHandler implements CommandHandler {
    public final IntentDispatcher host;

    public IntentRemoveHandler(IntentDispatcher handlerOwner) {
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
            // Priority 1 intents match any caller, priority 2 intents match only when ownerId
            // equals package_name, and any other priority never matches. For example, a priority 2
            // intent owned by pkg.b is skipped when pkg.a asks.
            if (Objects.equals(contextAwareIntent.action, action) && (contextAwareIntent.priority == 1 || (contextAwareIntent.priority == 2 && Objects.equals(contextAwareIntent.ownerId, packageName)))) {
                matchedIntent = contextAwareIntent;
                break;
            }
        }
        int resultCode;
        if (matchedIntent == null) {
            resultCode = 1003;
        } else {
            // Only the intent's compositeId and the caller's package identify what to drop; the
            // remaining arguments are constants.
            Subscription subscription = new Subscription(matchedIntent.compositeId, packageName, null, null, 0L, false, null, 252);
            controller.subscriptionManager.unsubscribe(subscription);
            resultCode = 1001;
        }
        Response envelope = new Response(new Bundle());
        envelope.setResultCode(resultCode);
        return envelope;
    }
}
