/*
 * Makes the input view's j0 visible when run (visibility 0 is View.VISIBLE). Like any View change,
 * it must run on the UI thread.
 */
package com.oplus.sdp.inputview;

import com.garberex.appcompat.edittext.COUIInputView;

public final class VisibilityRunnable implements Runnable {
    public final COUIInputView inputView;

    public VisibilityRunnable(COUIInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void run() {
        this.inputView.j0.setVisibility(0);
    }
}
