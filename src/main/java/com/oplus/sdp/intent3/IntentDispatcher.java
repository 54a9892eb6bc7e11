package com.oplus.sdp.intent3;

import android.content.Context;

import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intent5.EventMode;
import com.oplus.sdp.intent5.EventSource;
import com.oplus.sdp.intent5.Subscription;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

/**
 * Routes the requests that ContextAwareService receives: each message type has one handler.
 * Requests whose type has no handler are refused by the service with 2004.
 */
public final class IntentDispatcher {
    public static final String MSG_FETCH_RULES = "fetch_rules";
    public static final String MSG_FACT = "fact";
    public static final String MSG_INTENT_STATUS = "intent_status";
    public static final String MSG_REMOVE_INTENT = "remove_intent";
    public static final String MSG_REGISTER_PENDING_INTENT = "register_pending_intent";
    public static final String MSG_REGISTER_RULE = "register_rule";
    public static final String MSG_UNREGISTER_KNOWLEDGE = "unregister_knowledge";
    public static final String MSG_REGISTER_KNOWLEDGE = "register_knowledge";

    public static final IntentDispatcher instance = new IntentDispatcher();

    public final Lazy<Context> contextHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> SdpApplication.instance);
    public final Lazy<IntentSubscriptionHolder> controller = KoinJavaComponent.inject(IntentSubscriptionHolder.class);
    public final HashMap<String, CommandHandler> handlers = new HashMap<>();

    public IntentDispatcher() {
        handlers.put(MSG_FETCH_RULES, new EnvelopeDispatcher(0));
        handlers.put(MSG_FACT, new EnvelopeDispatcher(1));
        handlers.put(MSG_INTENT_STATUS, new IntentStatusHandler(this));
        handlers.put(MSG_REMOVE_INTENT, new IntentRemoveHandler(this));
        handlers.put(MSG_REGISTER_PENDING_INTENT, new PendingIntentHandler(this, 0));
        handlers.put(MSG_REGISTER_RULE, new PendingIntentHandler(this, 1));
        handlers.put(MSG_UNREGISTER_KNOWLEDGE, new UnregisterKnowledgeHandler());
        handlers.put(MSG_REGISTER_KNOWLEDGE, new RegisterKnowledgeHandler());
    }

    /**
     * Subscribes packageName to the newest known intent with this action that it may see (public,
     * priority 1, or its own, priority 2), delivering through the given pending intent. Returns
     * 1003 when no such intent exists, otherwise the subscription manager's code (1001, or 1005
     * when a dynamic pending-intent subscription already holds the slot).
     */
    public final int registerScene(String action, int intentType, String packageName, boolean persist, PendingIntentDTO pendingIntent) {
        IntentSubscriptionHolder holder = controller.getValue();
        List<ContextAwareIntent> intentList = holder.subscriptions;
        ContextAwareIntent matchedIntent = null;
        synchronized (intentList) {
            ListIterator<ContextAwareIntent> iterator = intentList.listIterator(intentList.size());
            while (iterator.hasPrevious()) {
                ContextAwareIntent intent = iterator.previous();
                if (Objects.equals(intent.action, action) && (intent.priority == 1 || (intent.priority == 2 && Objects.equals(intent.ownerId, packageName)))) {
                    matchedIntent = intent;
                    break;
                }
            }
        }
        if (matchedIntent == null || packageName == null) {
            return 1003;
        }
        // Bit 16 stamps the current time, bit 128 builds the "package:intent" composite id.
        Subscription subscription = new Subscription(matchedIntent.compositeId, packageName, EventSource.ANDROID_APP, EventMode.DYNAMIC, 0L, persist, pendingIntent, 144);
        return holder.subscriptionManager.subscribe(subscription);
    }
}
