/*
 * Adapts a Kotlin Function1 that returns Boolean to a java.util.function.Predicate. test invokes
 * the function on its argument and unboxes the result.
 */
package com.oplus.sdp.predicate;

import com.oplus.metis.v2.thirdparty.alipay.CommonOrderAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.function.Predicate;

public final class FunctionPredicate implements Predicate {
    public final int kind;
    public final Function1 function;

    @Override
    public final boolean test(Object obj) {
        // Kind 0 and every other kind give the same result. The default branch also reads
        // CommonOrderAdapter.INSTANCE, which initializes that class if it isn't already.
        switch (this.kind) {
            case 0:
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // A null result throws NullPointerException on unboxing, and a non-Boolean result
                // throws ClassCastException.
                return ((Boolean) function1.invoke(obj)).booleanValue();
            default:
                Function1 function12 = this.function;
                CommonOrderAdapter commonOrderAdapter = CommonOrderAdapter.INSTANCE;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                return ((Boolean) function12.invoke(obj)).booleanValue();
        }
    }

    public FunctionPredicate(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }
}
