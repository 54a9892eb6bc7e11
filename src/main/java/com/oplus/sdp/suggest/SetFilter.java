/*
 * Predicate over a set, chosen by kind. Kind 0 rejects AppShowRecords whose package is in the set,
 * and any other kind accepts only KeyedItems whose key is in the set.
 */
package com.oplus.sdp.suggest;

import com.oplus.sdp.apprecommend.AppShowRecord;
import com.oplus.sdp.items.KeyedItem;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public final class SetFilter implements Predicate {
    public final int kind;
    public final Set values;

    public SetFilter(int kind, HashSet values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public final boolean test(Object item) {
        boolean result = true;
        switch(this.kind) {
            case 0: {
                if(this.values.contains(((AppShowRecord)item).pkg)) {
                    result = false;
                }

                return result;
            }
            default: {
                return this.values.contains(((KeyedItem)item).key);
            }
        }
    }
}
