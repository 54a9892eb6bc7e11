/*
 * Fills one section of a privacy-policy view for the personal-information activity by adding four
 * article bodies through PrivacyPolicyViewUtilsKt.addArticleBody, each a separate one-argument
 * lambda bound to the same activity. Only the lambdas are created here; their text is produced
 * when the library invokes them.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

public final class PersonalInfoSection extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoSection(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section $receiver = (COUIPrivacyPolicyView.Section) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$section");
        // The four calls run in this fixed order, so moving one changes the order in which the
        // bodies are handed to the section.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PersonalInfoIntroBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PersonalInfoCollectionBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PersonalInfoHeaderText(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody($receiver, new PersonalInfoSharingBody(this.$activity));
        return kotlin.Unit.INSTANCE;
    }
}
