package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.R;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Text of the first article of the personal-information section, from one string resource.
 */
public final class PersonalInfoFirstArticle extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoFirstArticle(PersonalInformationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(R.string.personal_info_first_article);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
