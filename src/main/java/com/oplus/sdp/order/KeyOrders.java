package com.oplus.sdp.order;

import java.util.Comparator;

/**
 * Key orders for SortedProperties: DEFAULT sorts the String keys in their natural order.
 */
public final class KeyOrders {
    public static final Comparator<String> DEFAULT = Comparator.naturalOrder();

    private KeyOrders() {
    }
}
