package com.oplus.sdp.mapper;

import com.google.gson.Gson;
import com.oplus.contextaware.intent.frameworks.drivers.db.entities.IntentSubscriptionEntityPO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.sdp.intent5.EventMode;
import com.oplus.sdp.intent5.EventSource;
import com.oplus.sdp.intent5.Subscription;

/**
 * Converts subscriptions to and from their database rows. The subscriber and subscription types
 * are stored by ordinal; a PendingIntentDTO source is stored as JSON with receiver type
 * "PendingIntent", any other source as empty text.
 */
public final class SubscriptionMapper {

    private SubscriptionMapper() {
    }

    public static IntentSubscriptionEntityPO toEntity(Subscription subscription) {
        String receiver = "";
        String receiverType = "";
        if (subscription.subscriptionSource instanceof PendingIntentDTO) {
            receiver = new Gson().toJson(subscription.subscriptionSource);
            receiverType = IntentSubscriptionEntityPO.RECEIVER_TYPE_PENDING_INTENT;
        }
        return new IntentSubscriptionEntityPO(subscription.intentId, subscription.subscriberId,
                subscription.subscriberType.ordinal(), subscription.subscriptionType.ordinal(),
                subscription.timestamp, receiver, receiverType, subscription.compositeId);
    }

    public static Subscription toSubscription(IntentSubscriptionEntityPO entity) {
        PendingIntentDTO source = null;
        if (IntentSubscriptionEntityPO.RECEIVER_TYPE_PENDING_INTENT.equals(entity.getReceiverType())) {
            source = new Gson().fromJson(entity.getReceiver(), PendingIntentDTO.class);
        }
        EventSource[] sources = EventSource.values();
        EventMode[] modes = EventMode.values();
        EventSource subscriberType = entity.getSubscriberType() >= 0 && entity.getSubscriberType() < sources.length
                ? sources[entity.getSubscriberType()] : EventSource.ANDROID_APP;
        EventMode subscriptionType = entity.getSubscriptionType() >= 0 && entity.getSubscriptionType() < modes.length
                ? modes[entity.getSubscriptionType()] : EventMode.DYNAMIC;
        // Bit 128 rebuilds the "subscriberId:intentId" composite id.
        return new Subscription(entity.getIntentId(), entity.getSubscriberId(), subscriberType, subscriptionType,
                entity.getSubscriberTime(), false, source, 128);
    }
}
