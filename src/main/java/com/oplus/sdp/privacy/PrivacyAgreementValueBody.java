package com.oplus.sdp.privacy;

import android.widget.TextView;

/**
 * Returns $value.a as it is when invoke runs, not when this object is built.
 */
public final class PrivacyAgreementValueBody extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final com.oplus.sdp.xu.t<String> $value;

    public PrivacyAgreementValueBody(com.oplus.sdp.xu.t<String> tVar) {
        super(1);
        this.$value = tVar;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$body");
        return this.$value.a;
    }
}
