/*
 * Wraps a Kotlin Function1 as a java.util.function.Predicate so the lambda matchers can be passed
 * to APIs taking a Predicate, with kind choosing how the call is made.
 */
package com.oplus.sdp.intent2;

import com.oplus.metis.v2.thirdparty.alipay.CommonOrderAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.utrace.db.DBWrapper;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {
    public final int kind;
    public final Function1 function;

    public PredicateAdapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        // Kinds 0 and 1 unbox the lambda result as Boolean, so a lambda returning anything else
        // throws ClassCastException; every other kind goes to DBWrapper.invokePredicate.
        switch (this.kind) {
            case 0: {
                final Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            case 1: {
                final Function1 function = this.function;
                final CommonOrderAdapter instance = CommonOrderAdapter.INSTANCE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            default: {
                return DBWrapper.invokePredicate(this.function, obj);
            }
        }
    }
}
