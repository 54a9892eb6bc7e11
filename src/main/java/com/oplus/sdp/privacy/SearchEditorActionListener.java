package com.oplus.sdp.privacy;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.SettingActivity;

/**
 * The keyboard's search key runs the settings search and closes the keyboard.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SettingActivity activity;

    public SearchEditorActionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        this.activity.performSearch();
        this.activity.hideInputMethod();
        return true;
    }
}
