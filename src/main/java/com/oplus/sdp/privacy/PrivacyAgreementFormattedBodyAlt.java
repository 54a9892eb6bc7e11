package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Same shape as PrivacyAgreementFormattedBody but with its own resources. Resource 2131820938 is
 * both the format argument and the trailing argument.
 */
public final class PrivacyAgreementFormattedBodyAlt extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementFormattedBodyAlt(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$body");
        // The argument is read before the template; the call below takes the template as string2.
        String string = this.$activity.getString(2131820938);
        com.oplus.sdp.xu.i.h(string, "getString(...)");
        String string2 = this.$activity.getString(2131820895);
        com.oplus.sdp.xu.i.h(string2, "getString(...)");
        return com.oplus.sdp.callback.SampleStdevAggregate.formatIntoView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
