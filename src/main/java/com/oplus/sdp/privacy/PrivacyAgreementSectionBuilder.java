/*
 * Fills a privacy policy view section with six article bodies. Each article is a one-argument
 * function built from the same activity and handed in turn to
 * PrivacyPolicyViewUtilsKt.addArticleBody.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PrivacyAgreementSectionBuilder extends Lambda implements Function1 {
    /**
     * Passed unchanged to every article function, so all six read their resources from one
     * activity instance.
     */
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementSectionBuilder(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        COUIPrivacyPolicyView.Section $this$section = (COUIPrivacyPolicyView.Section) o;
        Intrinsics.checkNotNullParameter($this$section, "$this$section");
        // The four numbered articles go in first, then the intro body and finally the contact
        // body. Reordering these calls changes the order in which the section receives them.
        Function1 article$iv = new PrivacyAgreementFirstArticle(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv);
        Function1 article$iv2 = new PrivacyAgreementSecondArticle(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv2);
        Function1 article$iv3 = new PrivacyAgreementThirdArticle(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv3);
        Function1 article$iv4 = new PrivacyAgreementFourthArticle(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv4);
        Function1 article$iv5 = new PrivacyAgreementIntroBody(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv5);
        Function1 article$iv6 = new PrivacyAgreementContactBody(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv6);
        // Returning Unit.INSTANCE satisfies Function1 for a builder that yields nothing.
        return Unit.INSTANCE;
    }
}
