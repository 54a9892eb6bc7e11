/*
 * Adds six article-body lambdas, from PrivacyAgreementIntroBody through
 * PrivacyAgreementConsentBody, to a privacy-agreement section in a fixed sequence, each a new
 * instance bound to the same activity. No title is added, and no body text is resolved in this
 * method, because each lambda does its own lookup when invoked.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementSectionLinks extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementSectionLinks(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section $receiver = (COUIPrivacyPolicyView.Section) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$section");
        // Every call creates a fresh lambda, so running this section builder twice yields separate
        // body objects that share the same activity reference.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PrivacyAgreementIntroBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PrivacyAgreementSubsectionBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PrivacyAgreementSummaryBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PrivacyAgreementRetentionBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PrivacyAgreementRightsBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PrivacyAgreementConsentBody(this.$activity));
        // Returns Unit, since nothing is built here beyond what addArticleBody receives.
        return kotlin.Unit.INSTANCE;
    }
}
