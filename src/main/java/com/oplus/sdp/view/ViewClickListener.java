package com.oplus.sdp.view;

import android.view.View;

/**
 * An action performed on a view; returns whether it was handled.
 */
public interface ViewClickListener {
    boolean perform(View v);
}
