/*
 * Fills a personal-information section with a single article body, a PersonalInfoTitleText2 lambda
 * that reads its text from the same activity, and returns Unit.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoSingleSectionBuilder extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoSingleSectionBuilder(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section section = (COUIPrivacyPolicyView.Section) obj;
        Intrinsics.checkNotNullParameter(section, "$this$section");
        // The activity is passed on rather than a fixed string, so the text is read from resources
        // inside that lambda's invoke, not here.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PersonalInfoTitleText2(this.activity));
        return Unit.INSTANCE;
    }
}
