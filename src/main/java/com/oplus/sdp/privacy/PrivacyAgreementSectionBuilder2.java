/*
 * Adds six article bodies to one privacy-agreement section, each a lambda bound to the same
 * activity, by calling addArticleBody once per body in sequence. The section is changed in place
 * and Unit is returned. Nothing is kept on this object beyond the activity reference.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementSectionBuilder2 extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementSectionBuilder2(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section section = (COUIPrivacyPolicyView.Section) obj;
        // A null section is rejected here, before the first body is added, so a failed call leaves
        // the section unchanged.
        Intrinsics.checkNotNullParameter(section, "$this$section");
        // The footer, usage and agree bodies come before the three formatted bodies, and the call
        // order is the order in which they reach the section.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementFooterBody(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementUsageBody(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementAgreeBody(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementFormattedBody(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementFormattedBodyB(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementFormattedBodyD(this.activity));
        return Unit.INSTANCE;
    }
}
