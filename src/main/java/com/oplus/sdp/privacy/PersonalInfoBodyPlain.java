/*
 * Supplies a fixed body string for a privacy-policy TextView, read from one resource of the
 * personal-information activity each time invoke runs.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

public final class PersonalInfoBodyPlain extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoBodyPlain(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        // Throws before any lookup if the TextView passed in is null; the text itself comes only
        // from the activity.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        return this.$activity.getString(2131820835);
    }
}
