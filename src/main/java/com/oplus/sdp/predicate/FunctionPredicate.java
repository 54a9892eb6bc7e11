package com.oplus.sdp.predicate;

import com.oplus.metis.v2.thirdparty.alipay.CommonOrderAdapter;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.xu.i;

import java.util.function.Predicate;

/**
 * Adapts a Boolean-returning function to Predicate. test unboxes the result, so a null return
 * throws NullPointerException and a non-Boolean return throws ClassCastException.
 */
public final class FunctionPredicate implements Predicate {
    public final int kind;
    public final l function;

    @Override
    public final boolean test(Object obj) {
        Object obj2 = obj;
        switch (this.kind) {
            case 0:
                l function1 = this.function;
                i.i(function1, "$tmp0");
                return ((Boolean) function1.invoke(obj2)).booleanValue();
            // Every kind other than 0 lands here. Reading CommonOrderAdapter.instance can trigger
            // that class's initialization; otherwise this branch does the same as case 0.
            default:
                l function12 = this.function;
                CommonOrderAdapter commonOrderAdapter = CommonOrderAdapter.instance;
                i.i(function12, "$tmp0");
                return ((Boolean) function12.invoke(obj2)).booleanValue();
        }
    }

    public FunctionPredicate(int kind, l function) {
        this.kind = kind;
        this.function = function;
    }
}
