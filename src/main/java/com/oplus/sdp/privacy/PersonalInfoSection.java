package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

/**
 * Fills one privacy-policy section for PersonalInformationActivity. All four body builders get the
 * same activity, so their strings resolve against that activity's resources.
 */
public final class PersonalInfoSection extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PersonalInformationActivity $activity;

    public PersonalInfoSection(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        // A receiver of any other type fails here with ClassCastException, before any builder is
        // created.
        COUIPrivacyPolicyView.Section $receiver = (COUIPrivacyPolicyView.Section) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$section");
        com.garberex.appcompat.privacypolicy.a.a($receiver, new PersonalInfoIntroBody(this.$activity));
        com.garberex.appcompat.privacypolicy.a.a($receiver, new PersonalInfoCollectionBody(this.$activity));
        com.garberex.appcompat.privacypolicy.a.a($receiver, new PersonalInfoHeaderText(this.$activity));
        com.garberex.appcompat.privacypolicy.a.a($receiver, new PersonalInfoSharingBody(this.$activity));
        return com.oplus.sdp.iu.t.a;
    }
}
