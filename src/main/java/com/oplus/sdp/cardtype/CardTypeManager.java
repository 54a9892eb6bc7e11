package com.oplus.sdp.cardtype;

import com.oplus.sdp.dispatch2.ChannelRegistry;
import com.oplus.sdp.recommend.BreenoShortcutMapping;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The card types the app serves (the channel types of ChannelRegistry) and those that have
 * reported card events since start (activeCardTypes, filled by AppCardEventManager).
 */
public final class CardTypeManager {
    public static final Lazy<CardTypeManager> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CardTypeManager::new);

    public final ConcurrentHashMap<String, CardTypeInfo> allCardTypes = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, CardTypeInfo> activeCardTypes = new ConcurrentHashMap<>();

    public CardTypeManager() {
        for (String cardType : ChannelRegistry.instanceLazy.getValue().channelTypes) {
            allCardTypes.put(cardType, new CardTypeInfo(cardType, BreenoShortcutMapping.getMappedType(cardType)));
        }
    }
}
