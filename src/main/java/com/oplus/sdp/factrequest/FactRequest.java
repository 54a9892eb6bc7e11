/*
 * Bundles a list of facts and hands them to the FactProcessor, which is resolved lazily from Koin
 * through FactManagerProvider. Builder adds plain key facts or fence facts with a callback. build
 * passes its own list rather than a copy, so facts added to the builder afterwards also appear in
 * the built request.
 */
package com.oplus.sdp.factrequest;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.factprocessor.FactProcessor;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Fact;
import com.oplus.sdp.fence.FenceFact;
import com.oplus.sdp.fence.KeyFact;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FactRequest implements org.koin.core.component.KoinComponent {
    public final List<Fact> facts;
    public final Lazy factManager$delegate;

    public FactRequest(ArrayList<Fact> facts) {
        this.facts = facts;
        this.factManager$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FactManagerProvider(this));
    }

    public final Response<Void> execute() {
        // The first call resolves the FactProcessor, and its Response is returned as is.
        return ((FactProcessor) this.factManager$delegate.getValue()).process(this.facts);
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    public static final class Builder {
        public final ArrayList<Fact> facts = new ArrayList<>();

        public final void addKey(String key) {
            Intrinsics.checkNotNullParameter(key,"key");
            this.facts.add(new KeyFact(key));
        }

        public final void addFact(String key,BaseAbilityFence fence,EventReceiver callback) {
            Intrinsics.checkNotNullParameter(key,"key");
            // fence is not checked and may be null, while key and callback throw when null.
            Intrinsics.checkNotNullParameter(callback,"callback");
            this.facts.add(new FenceFact(key, fence, callback));
        }

        public final FactRequest build() {
            return new FactRequest(this.facts);
        }
    }
}
