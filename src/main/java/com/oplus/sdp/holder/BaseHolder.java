package com.oplus.sdp.holder;

import android.view.View;

/**
 * Holds the view of one shown item, so animators can reach it.
 */
public class BaseHolder {
    public final View view;

    public BaseHolder(View view) {
        this.view = view;
    }
}
