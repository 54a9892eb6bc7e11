package com.oplus.sdp.privacy;

import android.text.Editable;
import android.text.TextWatcher;

import com.oplus.metis.v2.ui.settings.SettingActivity;

/**
 * Runs the settings search again each time the query text changes.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SettingActivity activity;

    public SearchTextWatcher(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.performSearch();
    }
}
