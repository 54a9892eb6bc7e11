package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

/**
 * Body text for PersonalInformationActivity from one string resource, with no formatting applied.
 */
public final class PersonalInfoBodyPlain extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PersonalInformationActivity $activity;

    public PersonalInfoBodyPlain(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$body");
        return this.$activity.getString(2131820835);
    }
}
