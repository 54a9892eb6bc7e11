/*
 * Fills one section of the personal-information privacy view with four article bodies, each a
 * separate text-producing lambda bound to the same activity. The addArticleBody calls run one
 * after another in the order written, so reordering these lines changes the order in which the
 * bodies reach the section.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoSectionBuilder2 extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoSectionBuilder2(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws for any other argument type, and the null check below rejects a null
        // section before any body is added.
        COUIPrivacyPolicyView.Section section = (COUIPrivacyPolicyView.Section) obj;
        Intrinsics.checkNotNullParameter(section, "$this$section");
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PersonalInfoBodyFormat(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PersonalInfoBodyText(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PersonalInfoBodyPlain(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PersonalInfoFormattedBodyTwo(this.activity));
        // Returns Unit because the section is filled by side effect.
        return Unit.INSTANCE;
    }
}
