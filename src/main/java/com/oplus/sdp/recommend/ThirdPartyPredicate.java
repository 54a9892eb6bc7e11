/*
 * Adapts a Kotlin one-argument function into a java.util.function.Predicate. Every kind, including
 * values other than 0 and 1, invokes the function on the value and unboxes the Boolean it returns.
 */
package com.oplus.sdp.recommend;

import com.oplus.metis.v2.thirdparty.utils.ThirdPartyUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.function.Predicate;

public final class ThirdPartyPredicate implements Predicate {
    /**
     * Selects the case but does not change the outcome, since all three branches make the same
     * call.
     */
    public final int kind;
    public final Function1 predicate;

    public ThirdPartyPredicate(int kind, Function1 predicate) {
        this.kind = kind;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0: {
                Function1 function = this.predicate;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(value)).booleanValue();
            }
            case 1: {
                Function1 function = this.predicate;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(value)).booleanValue();
            }
            default: {
                Function1 function = this.predicate;
                HashMap<String, Long> hashMap = ThirdPartyUtils.exitTimeMap;
                // A null function fails here at test time, and a null or non-Boolean result fails
                // on the cast or the unboxing.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(value)).booleanValue();
            }
        }
    }
}
