package com.oplus.sdp.publish;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the intents a fire produced to the subscribed consumers, together with the policy names
 * they were published under.
 */
public final class IntentPublisher {
    public interface Subscriber {
        void onPublish(Set<IntentDataDTO> intents, Set<String> policyNames, Object extra);
    }

    private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public final void subscribe(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public final void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public final void publish(Set<IntentDataDTO> intents, Set<String> policyNames, Object extra) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onPublish(intents, policyNames, extra);
        }
    }
}
