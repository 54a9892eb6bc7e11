package com.oplus.sdp.tripartite;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.keyed.KeyedReference;

public final class ReferenceKeyMatcher extends Lambda implements Function1 {
    public final KeyedReference target;

    public ReferenceKeyMatcher(KeyedReference reference) {
        super(1);
        target = reference;
    }

    @Override // com.oplus.sdp.functions.Function1
    public final Object invoke(Object obj) {
        return Intrinsics.areEqual(((DataObject) obj).getKey(), target.getKey());
    }
}
