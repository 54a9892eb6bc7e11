package com.oplus.sdp.tripartite;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.keyed.KeyedRecord;

public final class SecondKeyMatcher extends Lambda implements Function1 {
    public final KeyedRecord target;

    public SecondKeyMatcher(KeyedRecord keyedRecord) {
        super(1);
        target = keyedRecord;
    }

    @Override // com.oplus.sdp.functions.Function1
    public final Object invoke(Object obj) {
        return Intrinsics.areEqual(((DataObject) obj).getKey(), target.getKey());
    }
}
