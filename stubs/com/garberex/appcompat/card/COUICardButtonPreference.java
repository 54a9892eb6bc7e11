// Stand-in for the OEM preference com.garberex.appcompat.card.COUICardButtonPreference (no registry
// serves it): a platform Preference.
package com.garberex.appcompat.card;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

@SuppressWarnings("deprecation")
public class COUICardButtonPreference extends Preference {
    public COUICardButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
