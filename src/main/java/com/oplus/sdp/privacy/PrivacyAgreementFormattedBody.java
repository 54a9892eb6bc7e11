package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Body that passes a one-argument format request to formatIntoView, with the TextView receiver.
 */
public final class PrivacyAgreementFormattedBody extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementFormattedBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$body");
        // This string is used twice, as the single format argument for template string2 and as the
        // last argument to formatIntoView.
        String string = this.$activity.getString(2131820933);
        com.oplus.sdp.xu.i.h(string, "getString(...)");
        String string2 = this.$activity.getString(2131820880);
        com.oplus.sdp.xu.i.h(string2, "getString(...)");
        return com.oplus.sdp.callback.SampleStdevAggregate.formatIntoView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
