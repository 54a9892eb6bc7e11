package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Same shape as PrivacyAgreementFormattedBody with template 2131820896. The argument string is
 * passed both as format argument and as the trailing formatIntoView argument.
 */
public final class PrivacyAgreementFormattedBodyC extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementFormattedBodyC(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$body");
        String string = this.$activity.getString(2131820937);
        com.oplus.sdp.xu.i.h(string, "getString(...)");
        String string2 = this.$activity.getString(2131820896);
        com.oplus.sdp.xu.i.h(string2, "getString(...)");
        return com.oplus.sdp.callback.SampleStdevAggregate.formatIntoView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
