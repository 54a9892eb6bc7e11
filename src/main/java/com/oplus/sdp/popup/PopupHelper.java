package com.oplus.sdp.popup;

import android.widget.AutoCompleteTextView;

/**
 * Follows whether a drop-down field's list is showing: TaskRunnable tag 4 reads the field's
 * popup state, hands it to updateState and then records it in popupShowing.
 */
public final class PopupHelper {
    public final AutoCompleteTextView popup;
    /** The popup state seen on the previous check. */
    public boolean popupShowing;
    /** Whether the field's drop-down icon shows as checked (list open). */
    public boolean iconChecked;

    public PopupHelper(AutoCompleteTextView popup) {
        this.popup = popup;
    }

    public final void updateState(boolean showing) {
        this.iconChecked = showing;
    }
}
