/*
 * Fills a privacy-policy section with a single article body, a PersonalInfoFormattedBody bound to
 * the same personal-information activity, and returns Unit.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

public final class PersonalInfoSectionSimple extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoSectionSimple(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section $receiver = (COUIPrivacyPolicyView.Section) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$section");
        // The body lambda is only constructed here; its formatting work runs when the library
        // invokes it.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PersonalInfoFormattedBody(this.$activity));
        // Unit.INSTANCE serves as Kotlin's empty result, because Function1.invoke must return an
        // Object.
        return kotlin.Unit.INSTANCE;
    }
}
