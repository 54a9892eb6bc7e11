/*
 * Holds process-wide card data in static concurrent maps keyed by channel or card type. putCards
 * keeps at most 20 cards per type and renames the two subscription assistant types.
 * putChannelCards stores an index with the card list under the channel name folded by
 * normalizeChannel.
 */
package com.oplus.sdp.cardcache;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CardCache {
    /**
     * Values are Pair<Integer, List> of index and cards, keyed by the folded channel name.
     */
    public static ConcurrentHashMap channelCards = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> labels = new ConcurrentHashMap<>();
    public static ConcurrentHashMap cardsByType = new ConcurrentHashMap<>();
    public static ConcurrentHashMap extraMap = new ConcurrentHashMap<>();

    // Folds the widget variants of a channel onto the assistant or launcher channel.
    public static String normalizeChannel(String channelType) {
        switch (channelType) {
            case "subscription2x4-assistant":
            case "breeno-assistant_2x4":
            case "breeno-assistant":
            case "subscription2x2-assistant":
                return "breeno-assistant";
            case "subscription2x2-launcher":
            case "breeno-launcher":
            case "breeno-launcher_2x4":
            case "subscription2x4-launcher":
                return "breeno-launcher";
            default:
                return channelType;
        }
    }

    /**
     * The renaming here differs from normalizeChannel: "subscription2x4-assistant" becomes
     * "breeno-assistant_2x4" rather than "breeno-assistant", and launcher types are stored
     * unchanged. list must be non-null because its size is read.
     */
    public static void putCards(String type, String targetText, List list) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Lists of more than 20 cards are passed through CollectionsKt.take with a limit of 20 before storing;
        // shorter lists are stored as given.
        if (list.size() > 20) {
            List firstCards = CollectionsKt.take(list, 20);
            ConcurrentHashMap cards = cardsByType;
            cards.put(Intrinsics.areEqual(type, "subscription2x2-assistant") ? "breeno-assistant" : Intrinsics.areEqual(type, "subscription2x4-assistant") ? "breeno-assistant_2x4" : type, firstCards);
        } else {
            cardsByType.put(Intrinsics.areEqual(type, "subscription2x2-assistant") ? "breeno-assistant" : Intrinsics.areEqual(type, "subscription2x4-assistant") ? "breeno-assistant_2x4" : type, list);
        }
        // The label is keyed by the type as passed, not by the renamed key, and a null targetText
        // keeps any earlier label.
        if (targetText != null) {
            labels.put(type, targetText);
        }
    }

    public static void putChannelCards(String channelType, List list, int index) {
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        Intrinsics.checkNotNullParameter(list, "cardData");
        // Replaces any earlier pair for the folded channel, so for example
        // "subscription2x4-launcher" and "breeno-launcher" share one slot.
        channelCards.put(normalizeChannel(channelType), new Pair<>(Integer.valueOf(index), list));
    }
}
