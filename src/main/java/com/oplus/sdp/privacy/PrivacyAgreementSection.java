/*
 * Fills one privacy-agreement section with a section title via addSectionTitle, then two article
 * bodies via addArticleBody, one of them PersonalInfoPlainText constructed with the
 * privacy-agreement activity. Each piece is a lambda holding the same activity, and it runs only
 * when the library invokes it.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementSection extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementSection(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section $receiver = (COUIPrivacyPolicyView.Section) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$section");
        // The title goes in before the bodies; reordering these calls changes the order in which
        // they reach the section.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addSectionTitle($receiver, new PrivacyAgreementSectionTitle(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PrivacyAgreementNoticeText(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PersonalInfoPlainText(this.$activity));
        return kotlin.Unit.INSTANCE;
    }
}
