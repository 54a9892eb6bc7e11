/*
 * Supplies a section title string for a privacy-policy TextView, read from one resource of the
 * personal-information activity when invoke runs.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

public final class PersonalInfoTitle extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoTitle(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        // A null TextView fails here with "$this$title" in the message.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$title");
        return this.$activity.getString(2131820837);
    }
}
