/*
 * Fills a privacy-agreement section with six article bodies in a fixed order: a decline body,
 * three formatted bodies, then PrivacyAgreementIntroText and PrivacyAgreementBodyTextAlt2. Every
 * body shares the one activity reference held here, and the section is changed by side effect.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementSectionTwo extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementSectionTwo(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section section = (COUIPrivacyPolicyView.Section) obj;
        // The cast throws for a non-Section argument and the null check rejects a null one, so no
        // body is added in either case.
        Intrinsics.checkNotNullParameter(section, "$this$section");
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementDeclineBody(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementFormattedBodyAlt(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementFormattedBodyC(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementFormattedBodyE(this.activity));
        // Both of the last two bodies read a value resource and a template resource from the
        // activity when their own invoke runs, then format them for their TextView.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementIntroText(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementBodyTextAlt2(this.activity));
        return Unit.INSTANCE;
    }
}
