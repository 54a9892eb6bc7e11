package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Section for PrivacyAgreementActivity. Only the title builder goes to a.k, while the notice and
 * plain text go to a.a like the bodies in the other sections.
 */
public final class PrivacyAgreementSection extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementSection(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section $receiver = (COUIPrivacyPolicyView.Section) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$section");
        com.garberex.appcompat.privacypolicy.a.k($receiver, new PrivacyAgreementSectionTitle(this.$activity));
        com.garberex.appcompat.privacypolicy.a.a($receiver, new PrivacyAgreementNoticeText(this.$activity));
        com.garberex.appcompat.privacypolicy.a.a($receiver, new PersonalInfoPlainText(this.$activity));
        return com.oplus.sdp.iu.t.a;
    }
}
