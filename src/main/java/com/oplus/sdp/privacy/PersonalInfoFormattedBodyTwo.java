/*
 * Builds body text for a privacy-policy TextView in two passes over the personal-information
 * activity's strings. An inner template is filled through EnumNames.formatAndLog, and that result
 * becomes the template for TextFormatUtil.formatForTextView, which also receives the TextView and
 * an outer argument string.
 */
package com.oplus.sdp.privacy;

import com.oplus.sdp.format.TextFormatUtil;
import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;

public final class PersonalInfoFormattedBodyTwo extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PersonalInformationActivity $activity;

    public PersonalInfoFormattedBodyTwo(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.$activity = personalInformationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String string = this.$activity.getString(2131820834);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.$activity.getString(2131820833);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        String formatArg = this.$activity.getString(2131820817);
        // This first pass must run before the next line, because its output is the template that
        // the second pass formats.
        String formatted = EnumNames.formatAndLog(new Object[]{formatArg}, 1, string2, "format(...)");
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, formatted, "format(...)", $receiver, string);
    }
}
