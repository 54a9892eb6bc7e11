package com.oplus.sdp.privacy;

import android.widget.TextView;

/**
 * Returns $value.element as it is when invoke runs, not when this object is built.
 */
public final class PrivacyAgreementValueBody extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.internal.Ref.ObjectRef<String> $value;

    public PrivacyAgreementValueBody(kotlin.jvm.internal.Ref.ObjectRef<String> tVar) {
        super(1);
        this.$value = tVar;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        return this.$value.element;
    }
}
