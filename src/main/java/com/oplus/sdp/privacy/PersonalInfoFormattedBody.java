package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

/**
 * Body for PersonalInformationActivity. The argument string is used as the single format argument
 * for template string2 and again as the last formatIntoView argument.
 */
public final class PersonalInfoFormattedBody extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PersonalInformationActivity $activity;

    public PersonalInfoFormattedBody(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$body");
        String string = this.$activity.getString(2131820820);
        com.oplus.sdp.xu.i.h(string, "getString(...)");
        String string2 = this.$activity.getString(2131820809);
        com.oplus.sdp.xu.i.h(string2, "getString(...)");
        return com.oplus.sdp.callback.SampleStdevAggregate.formatIntoView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
