package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Second-column cell text for PrivacyAgreementRowPair, read from one string resource. Its receiver
 * label is columnBody.
 */
public final class PrivacyAgreementColumnText2 extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementColumnText2(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$columnBody");
        return this.$activity.getString(2131820950);
    }
}
