/*
 * Properties subclass whose keys() enumerates a sorted snapshot of the String keys. Keys of any
 * other type are left out of that enumeration.
 */
package com.oplus.sdp.props;

import com.oplus.sdp.order.KeyOrders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Properties;

public final class SortedProperties extends Properties {

    /**
     * Can be replaced to change the order. When it is null, keys are sorted in natural String
     * order.
     */
    public Comparator<String> keyComparator = KeyOrders.DEFAULT;

    // Enumerates only the String keys, sorted by keyComparator (natural order when it is null).
    @Override
    public final synchronized Enumeration<Object> keys() {
        Enumeration<Object> superEnum = super.keys();
        // The keys are copied into a new list, so changes to the properties after this call do not
        // affect the returned enumeration.
        ArrayList arrayList = new ArrayList<>(size());
        while (superEnum.hasMoreElements()) {
            Object key = superEnum.nextElement();
            if (key instanceof String) {
                arrayList.add((String) key);
            }
        }
        Comparator<String> comparator = this.keyComparator;
        if (comparator == null) {
            Collections.sort(arrayList);
        } else {
            Collections.sort(arrayList, comparator);
        }
        return new IteratorEnumeration(arrayList.listIterator());
    }

    /**
     * Adapts an Iterator to the older Enumeration interface that keys() must return.
     */
    public static final class IteratorEnumeration<T> implements Enumeration<T> {

        public Iterator<T> iterator;

        public IteratorEnumeration(ListIterator it) {
            this.iterator = it;
        }

        @Override
        public final boolean hasMoreElements() {
            return this.iterator.hasNext();
        }

        @Override
        public final T nextElement() {
            return this.iterator.next();
        }
    }
}
