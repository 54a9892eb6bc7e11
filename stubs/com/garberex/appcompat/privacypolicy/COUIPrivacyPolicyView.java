package com.garberex.appcompat.privacypolicy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the OEM privacy-policy widget, a vertical container of a privacy-policy article: an optional heading followed by sections, each
 * section holding its title, headings and body texts (see PrivacyPolicyViewUtils.kt).
 */
public class COUIPrivacyPolicyView extends LinearLayout {

    public COUIPrivacyPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * One section of the article; its children are stacked vertically.
     */
    public static class Section extends LinearLayout {
        public Section(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
