/*
 * Fills one section of the privacy agreement with its paragraphs. Given the Section, it registers
 * six body builders through PrivacyPolicyViewUtilsKt.addArticleBody. All six share the same
 * activity for their string resources, and the last two are the sharing and third-party builders,
 * which format their text through TextFormatUtil.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementPolicySection extends Lambda<Object> implements Function1<Object, Object> {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementPolicySection(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast fails for any non-Section argument, and the null check stops a missing section
        // before any builder is registered.
        COUIPrivacyPolicyView.Section section2 = (COUIPrivacyPolicyView.Section) o;
        Intrinsics.checkNotNullParameter(section2, "$this$section");
        // The six addArticleBody calls run in this fixed order, each with a new builder instance.
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PrivacyAgreementSectionFirst(this.activity));
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PrivacyAgreementSectionSecond(this.activity));
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PrivacyAgreementSectionThird(this.activity));
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PrivacyAgreementSectionFourth(this.activity));
        // Both builders already implement Function1, so the cast has no runtime effect.
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, (Function1) new PrivacyAgreementSharingBody(this.activity));
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, (Function1) new PrivacyAgreementThirdPartyBody(this.activity));
        // Unit is returned; the result lives in the section.
        return Unit.INSTANCE;
    }
}
