package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Body text for PrivacyAgreementActivity from one string resource, with no formatting applied.
 */
public final class PrivacyAgreementBodyExtra extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementBodyExtra(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$body");
        return this.$activity.getString(2131820842);
    }
}
