package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

/**
 * Section for PersonalInformationActivity that holds a single body, PersonalInfoFormattedBody. Any
 * receiver other than a Section fails the cast.
 */
public final class PersonalInfoSectionSimple extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PersonalInformationActivity $activity;

    public PersonalInfoSectionSimple(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section $receiver = (COUIPrivacyPolicyView.Section) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$section");
        com.garberex.appcompat.privacypolicy.a.a($receiver, new PersonalInfoFormattedBody(this.$activity));
        return com.oplus.sdp.iu.t.a;
    }
}
