/*
 * Produces styled body text for a privacy-policy TextView. It reads an argument string and a
 * template from the personal-information activity and hands both, plus the TextView itself, to
 * TextFormatUtil.formatForTextView, returning what that call builds.
 */
package com.oplus.sdp.privacy;

import com.oplus.sdp.format.TextFormatUtil;
import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

public final class PersonalInfoFormattedBody extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoFormattedBody(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String string = this.$activity.getString(2131820820);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.$activity.getString(2131820809);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // string fills the single slot of the template string2 and is passed again by itself after
        // the TextView; the count 1 matches the array length.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
