/*
 * Parses a subscription XML stream for an app and registers the resulting subscriptions with the
 * intent subscription manager. SubscriptionXmlParser reads the stream, which is closed on both
 * success and failure. Any parse error is turned into a failure result, and the method then
 * returns with nothing registered. Each parsed subscription expands into one Subscription per
 * context-aware intent, with a broadcast fallback pending intent built from the receiver package
 * and name.
 */
package com.oplus.sdp.subscription;

import com.oplus.contextaware.intent.interfaces.adapters.dto.AndroidIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.ContextAwareIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.SubscriptionDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.SubscriptionsDTO;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.subscription.SubscriptionConverter;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intent5.EventMode;
import com.oplus.sdp.intent5.EventSource;
import com.oplus.sdp.intent5.Subscription;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Result;
import com.oplus.sdp.subscription2.SubscriptionXmlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SubscriptionsConverter implements SubscriptionConverter {
    private static final String TAG = "SubscriptionsConverter";

    public final SubscriptionXmlParser xmlParser;
    public final IntentSubscriptionManager subscriptionManager;

    public SubscriptionsConverter(SubscriptionXmlParser xmlParser,
                                  IntentSubscriptionManager subscriptionManager) {
        Intrinsics.checkNotNullParameter(xmlParser, "xmlParser");
        Intrinsics.checkNotNullParameter(subscriptionManager, "subscriptionManager");

        this.xmlParser = xmlParser;
        this.subscriptionManager = subscriptionManager;
    }

    @Override
    public void parseSubscriptions(String packageName, String receiverAppPkg, String receiverName, InputStream inputStream) {
        Object createFailure;
        SubscriptionsDTO event;
        try {
            // The inner catch closes the stream with the failure attached and rethrows, so the
            // outer catch sees every error; on success the stream is closed with no cause.
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(inputStream, null);
                parser.nextTag();
                createFailure = SubscriptionXmlParser.parseSubscriptions(parser);
            } catch (Throwable th) {
                CloseUtils.closeFinally(inputStream, th);
                throw th;
            }
            CloseUtils.closeFinally(inputStream, null);
        } catch (Throwable th) {
            // Errors become a Result failure rather than propagating, so a bad file is dropped
            // without any log.
            createFailure = ResultKt.createFailure(th);
        }
        if (!(createFailure instanceof Result.Failure)) {
            event = (SubscriptionsDTO) createFailure;
        } else {
            event = null;
        }
        if (event != null) {
            Logger2.debug(TAG, ValueUtils.newStringBuilder("subscriptions size => ").append(event.getSubscriptions().size()).toString());
            ArrayList items = new ArrayList();
            for (SubscriptionDTO subscriptionDTO : event.getSubscriptions()) {
                // The fallback targets the CONTEXT_AWARE_RECEIVER action on the receiver app and
                // component, and it is rebuilt for each subscription.
                AndroidIntentDTO fallbackIntent = AndroidIntentDTO.Companion.createIfValid("com.oplus.metis.action.CONTEXT_AWARE_RECEIVER", receiverAppPkg, receiverName);

                PendingIntentDTO fallbackPendingIntent = PendingIntentDTO.Companion.createIfValid("BroadcastReceiver", fallbackIntent, 0);
                Intrinsics.checkNotNullParameter(subscriptionDTO, "<this>");
                Iterable<ContextAwareIntentDTO> contextAwareIntents = subscriptionDTO.getContextAwareIntents();
                Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault(contextAwareIntents, 10));
                for (ContextAwareIntentDTO receiver : contextAwareIntents) {
                    Intrinsics.checkNotNullParameter(receiver, "<this>");
                    // Type 1 intents belong to the package that supplied the XML and are created
                    // with kind 1; every other type is attributed to the receiver app with kind 2.
                    // For example, intents of types 1 and 3 give packageName and then
                    // receiverAppPkg.
                    ContextAwareIntent item = receiver.getType() == 1 ? new ContextAwareIntent(packageName, receiver.getAction(), 1) : new ContextAwareIntent(receiverAppPkg, receiver.getAction(), 2);
                    destination$iv$iv.add(item);
                }
                Iterable<ContextAwareIntent> convertedIntents = (List) destination$iv$iv;
                Collection destination$iv$iv2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(convertedIntents, 10));

                for (ContextAwareIntent contextAwareIntent : convertedIntents) {

                    // One Subscription per converted intent: its id is the intent's compositeId,
                    // it is a static Android-app subscription from receiverAppPkg with 0L and the
                    // constant 144, it keeps the DTO's persist flag, and it uses the DTO's own
                    // pending intent or else the fallback.
                    destination$iv$iv2.add(new Subscription(contextAwareIntent.compositeId, receiverAppPkg, EventSource.ANDROID_APP, EventMode.STATIC, 0L, subscriptionDTO.getPersist(), subscriptionDTO.getPendingIntent() == null ? fallbackPendingIntent : subscriptionDTO.getPendingIntent(), 144));
                }
                items.addAll((List) destination$iv$iv2);
            }
            // An empty list, from no subscriptions or from subscriptions without intents,
            // registers nothing.
            if (!items.isEmpty()) {
                for (Object obj : items) {
                    subscriptionManager.subscribe((Subscription) obj);
                }
            }
        }
    }
}
