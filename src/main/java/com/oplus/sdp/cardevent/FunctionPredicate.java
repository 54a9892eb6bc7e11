/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate; test hands its argument to the
 * function and unboxes the Boolean it returns.
 */
package com.oplus.sdp.cardevent;

import com.oplus.metis.v2.scene.SceneIntentManager;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.function.Predicate;

public final class FunctionPredicate implements Predicate {
    public final int variant;
    public final Function1 function;

    public FunctionPredicate(int variant, Function1 p) {
        this.variant = variant;
        this.function = p;
    }

    public final boolean test(Object t) {
        // Every variant gives the same result: the function is null-checked, invoked and its
        // return cast to Boolean, so a non-Boolean result throws ClassCastException. The default
        // branch also reads SceneIntentManager.instance, which initializes that class on first
        // access.
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3: {
                Function1 p = this.function;
                Intrinsics.checkNotNullParameter(p, "$tmp0");
                return ((Boolean) p.invoke(t)).booleanValue();
            }
            default: {
                Function1 p = this.function;
                Lazy<SceneIntentManager> lazy = SceneIntentManager.instance;
                Intrinsics.checkNotNullParameter(p, "$tmp0");
                return ((Boolean) p.invoke(t)).booleanValue();
            }
        }
    }
}
