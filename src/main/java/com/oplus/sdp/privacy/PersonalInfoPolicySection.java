/*
 * Fills one privacy-policy section with its paragraphs. Given the Section as its single argument,
 * it registers four body builders through PrivacyPolicyViewUtilsKt.addArticleBody. Each builder is
 * bound to the same activity, so every paragraph draws its strings from that activity's resources.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoPolicySection extends Lambda<Object> implements Function1<Object, Object> {
    public final PersonalInformationActivity activity;

    public PersonalInfoPolicySection(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast fails with ClassCastException for any other type, and the null check rejects a
        // missing section before any body is added.
        COUIPrivacyPolicyView.Section section2 = (COUIPrivacyPolicyView.Section) o;
        Intrinsics.checkNotNullParameter(section2, "$this$section");
        // The four addArticleBody calls run in this fixed order, each with a new builder instance.
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PersonalInfoSectionFirst(this.activity));
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PersonalInfoSectionSecond(this.activity));
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PersonalInfoSectionThird(this.activity));
        PrivacyPolicyViewUtilsKt.addArticleBody(section2, new PersonalInfoSectionFourth(this.activity));
        // Unit marks the builder as side-effect only; the result is in the section.
        return Unit.INSTANCE;
    }
}
