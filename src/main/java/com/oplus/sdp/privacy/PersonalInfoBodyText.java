/*
 * Builds body text for a privacy-policy TextView by reading a template and one argument from the
 * personal-information activity's resources. It passes them to EnumNames.formatAndLog and returns
 * that call's result.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;

public final class PersonalInfoBodyText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoBodyText(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String baseString = this.$activity.getString(2131820836);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(baseString, "getString(...)");
        String formatArg = this.$activity.getString(2131820816);
        // The count 1 passed with the array matches its one element, formatArg, and baseString is
        // the template it fills.
        return EnumNames.formatAndLog(new Object[]{formatArg}, 1, baseString, "format(...)");
    }
}
