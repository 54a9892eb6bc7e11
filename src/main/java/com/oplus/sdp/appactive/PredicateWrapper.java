/*
 * Lets a Kotlin Function1 be used where a java.util.function.Predicate is expected: test hands its
 * argument to the wrapped function and returns the Boolean it yields. The kind given at
 * construction picks one of five branches; four call the function directly after a null check on
 * it, and kind 3 passes both function and argument to AlipayAdapter instead.
 */
package com.oplus.sdp.appactive;

import com.oplus.metis.v2.query.QueryContentProvider;
import com.oplus.metis.v2.scene.SceneIntentManager;
import com.oplus.metis.v2.thirdparty.alipay.AlipayAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import com.oplus.sdp.outboundtravel.OutboundTravelAdapter;

import java.util.List;
import java.util.function.Predicate;

// Adapts a Function1 to a Predicate; kind selects the call site it was created for.
public final class PredicateWrapper implements Predicate {
    public final int kind;
    public final Function1 function;

    public PredicateWrapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object o) {
        // Any kind other than 0 to 3, negative values included, takes the default branch.
        switch (kind) {
            case 0:
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                // The result is cast to Boolean and unboxed, so a function returning null or a
                // non-Boolean throws instead of yielding false.
                return (Boolean) function.invoke(o);
            case 1:
                Function1 function2 = this.function;
                List<String> list = QueryContentProvider.keyList;
                Intrinsics.checkNotNullParameter(function2, "$tmp0");
                return (Boolean) function2.invoke(o);
            case 2:
                Function1 function3 = this.function;
                Lazy<SceneIntentManager> lazy = SceneIntentManager.instance;
                Intrinsics.checkNotNullParameter(function3, "$tmp0");
                return (Boolean) function3.invoke(o);
            case 3:
                return AlipayAdapter.invokePredicate(this.function, o);
            default:
                Function1 function4 = this.function;
                OutboundTravelAdapter travelAdapter = OutboundTravelAdapter.instance;
                Intrinsics.checkNotNullParameter(function4, "$tmp0");
                return (Boolean) function4.invoke(o);
        }
    }
}
