package com.oplus.sdp.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.oplus.sdp.view.ViewClickListener;

/**
 * On every perform call, hands targetState to the behavior's setState method and always returns true.
 */
public final class HideOnClickListener implements ViewClickListener {
    public final SideSheetBehavior<? extends View> sheetBehavior;
    public final int targetState;

    public HideOnClickListener(SideSheetBehavior<? extends View> sheetBehavior, int targetState) {
        this.sheetBehavior = sheetBehavior;
        this.targetState = targetState;
    }

    @Override
    public boolean perform(View v) {
        this.sheetBehavior.setState(this.targetState);
        return true;
    }
}
