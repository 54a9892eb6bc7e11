/*
 * Builds a body text in two formatting passes. The first fills one resource template with another
 * resource string. That result then becomes the template for TextFormatUtil.formatForTextView,
 * which also receives the view and a third resource string.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.format.TextFormatUtil;
import com.oplus.sdp.dispatch.EnumNames;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoDetailBody extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoDetailBody(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TextView body = (TextView) o;
        Intrinsics.checkNotNullParameter(body, "$this$body");
        String string = this.activity.getString(2131820834);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820833);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        String string3 = this.activity.getString(2131820814);
        // This pass has to run first, because its output is the template for the outer call below.
        String detail = EnumNames.formatAndLog(new Object[]{string3}, 1, string2, "format(...)");
        // The first resource string is passed twice: once as the only format argument and once as
        // the last parameter. The count 1 matches the one-element array.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, detail, "format(...)", body, string);
    }
}
