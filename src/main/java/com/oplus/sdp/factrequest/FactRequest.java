package com.oplus.sdp.factrequest;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.factprocessor.FactProcessor;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Fact;
import com.oplus.sdp.fence.FenceFact;
import com.oplus.sdp.fence.KeyFact;
import com.oplus.sdp.iu.c;
import com.oplus.sdp.iu.d;
import com.oplus.sdp.xu.i;

import java.util.ArrayList;
import java.util.List;

public final class FactRequest implements com.oplus.sdp.v30.a {
    public final List<Fact> facts;
    public final c factManager$delegate;

    public FactRequest(ArrayList<Fact> facts) {
        this.facts = facts;
        this.factManager$delegate = com.oplus.sdp.c20.f.f(d.SYNCHRONIZED, new FactManagerProvider(this));
    }

    public final Response<Void> execute() {
        return ((FactProcessor) this.factManager$delegate.getValue()).process(this.facts);
    }

    @Override
    public final com.oplus.sdp.u30.b getKoin() {
        return com.oplus.sdp.v30.a.a_2.a(this);
    }

    public static final class Builder {
        public final ArrayList<Fact> facts = new ArrayList<>();

        public final void addKey(String key) {
            i.i(key,"key");
            this.facts.add(new KeyFact(key));
        }

        public final void addFact(String key,BaseAbilityFence fence,EventReceiver callback) {
            i.i(key,"key");
            i.i(callback,"callback");
            this.facts.add(new FenceFact(key, fence, callback));
        }

        public final FactRequest build() {
            return new FactRequest(this.facts);
        }
    }
}
