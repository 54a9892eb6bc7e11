/*
 * Supplies body text for a privacy-policy TextView from two string resources of the
 * personal-information activity. One string is the template and the other is its single argument,
 * and the pair goes to EnumNames.formatAndLog, whose result is returned as the body.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;

public final class PersonalInfoBodyFormat extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoBodyFormat(PersonalInformationActivity personalInformationActivity) {
        // Arity 1 matches Function1: one TextView receiver goes in and one text value comes out.
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String string = this.$activity.getString(2131820832);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.$activity.getString(2131820815);
        return EnumNames.formatAndLog(new Object[]{string2}, 1, string, "format(...)");
    }
}
