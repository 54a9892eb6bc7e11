/*
 * Adapts a Kotlin one-argument function into a java.util.function.Predicate, with kind choosing
 * the branch. Kind 3 hands the function and value to ScheduleDataCollector.applyDiscardFilter.
 * Every other kind, including values outside 0 to 4, invokes the function and unboxes its Boolean
 * result.
 */
package com.oplus.sdp.recommend;

import com.oplus.metis.v2.factstore.datacollect.userprofile.ScheduleDataCollector;
import com.oplus.metis.v2.thirdparty.utils.ThirdPartyUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.function.Predicate;

public final class CollectorPredicate implements Predicate {
    /**
     * Only 3 changes behaviour; the other cases all behave the same.
     */
    public final int kind;
    public final Function1 predicate;

    public CollectorPredicate(int kind, Function1 predicate) {
        this.kind = kind;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0: {
                Function1 function = this.predicate;
                // A null function is not caught at construction; it fails here on the first test.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                // A function that returns null fails on unboxing, and one that returns a
                // non-Boolean fails on the cast.
                return ((Boolean) function.invoke(value)).booleanValue();
            }
            case 1: {
                Function1 function = this.predicate;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(value)).booleanValue();
            }
            case 2: {
                Function1 function = this.predicate;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(value)).booleanValue();
            }
            case 3:
                // There is no null check on this path; how a null function is handled is up to
                // applyDiscardFilter.
                return ScheduleDataCollector.applyDiscardFilter(this.predicate, value);
            case 4: {
                Function1 function = this.predicate;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(value)).booleanValue();
            }
            default: {
                Function1 function = this.predicate;
                HashMap<String, Long> hashMap = ThirdPartyUtils.exitTimeMap;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(value)).booleanValue();
            }
        }
    }
}
