/*
 * Predicate on PantanalIntent candidates with a rule picked by kind. Kind 0 merges matching list
 * entries into the candidate and passes it when at least one entry matched. Any other kind passes
 * a candidate whose int-narrowed intent id is in the list.
 */
package com.oplus.sdp.recommend2;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.processor.SceneProcessor;
import com.oplus.sdp.entry.ContextEntry;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

public final class IncludeIntentFilter implements Predicate {
    public final int kind;
    public final List list;

    public IncludeIntentFilter(List list, int i) {
        this.kind = i;
        this.list = list;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                PantanalIntent pantanalIntent = (PantanalIntent) obj;
                // The flag starts false, and RecommendUpdateConsumer sets it on any match of
                // intent id and policy name. The same consumer copies scores into the candidate,
                // so this test also mutates it.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                int i = 0;
                this.list.forEach(new RecommendUpdateConsumer(i, pantanalIntent, atomicBoolean));
                return atomicBoolean.get();
            default:
                List list = this.list;
                PantanalIntent candidate = (PantanalIntent) obj;
                kotlin.Lazy<ContextEntry> lazy = SceneProcessor.contextEntryHolder;
                return list.contains(Integer.valueOf((int) candidate.getIntentId()));
        }
    }
}
