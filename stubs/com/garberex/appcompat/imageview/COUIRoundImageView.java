// Stand-in for the OEM widget com.garberex.appcompat.imageview.COUIRoundImageView (no registry
// serves it): an AndroidX AppCompatImageView.
package com.garberex.appcompat.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class COUIRoundImageView extends AppCompatImageView {
    public COUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
