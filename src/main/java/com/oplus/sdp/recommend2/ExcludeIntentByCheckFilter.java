/*
 * Tests PantanalIntent candidates in one of two ways picked by kind. Kind 0 passes a candidate
 * only when no list element satisfies the IntentEqualityMatcher built from that candidate with
 * mode 1. Any other kind passes a candidate only when its intent id is in the list.
 */
package com.oplus.sdp.recommend2;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.IntentInfoUtil;
import com.oplus.sdp.entry.ContextEntry;
import com.oplus.sdp.filter.IntentEqualityMatcher;

import java.util.List;
import java.util.function.Predicate;

public final class ExcludeIntentByCheckFilter implements Predicate {
    public final int kind;
    public final List list;

    public ExcludeIntentByCheckFilter(List list, int i) {
        this.kind = i;
        this.list = list;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                List list = this.list;
                PantanalIntent pantanalIntent = (PantanalIntent) obj;
                return !list.stream().anyMatch(new IntentEqualityMatcher(pantanalIntent, 1));
            default:
                List intentIds = this.list;
                PantanalIntent candidate = (PantanalIntent) obj;
                kotlin.Lazy<ContextEntry> lazy = IntentInfoUtil.persistenceHolder;
                // The id is narrowed to int and boxed, so only Integer entries in the list can
                // ever match.
                return intentIds.contains(Integer.valueOf((int) candidate.getIntentId()));
        }
    }
}
