// Stand-in for the OEM widget com.garberex.appcompat.textview.COUITextView (no registry serves
// it): an AndroidX AppCompatTextView.
package com.garberex.appcompat.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class COUITextView extends AppCompatTextView {
    public COUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
