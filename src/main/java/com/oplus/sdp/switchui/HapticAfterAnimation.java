/*
 * A Runnable that waits 263 ms and then, only if the switch's T0 animator set is still running,
 * performs haptic feedback with constant 302.
 */
package com.oplus.sdp.switchui;

import android.animation.AnimatorSet;

import com.garberex.appcompat.couiswitch.COUISwitch;

public final class HapticAfterAnimation implements Runnable{



    public final COUISwitch mSwitch;

    public HapticAfterAnimation(COUISwitch couiSwitch) {
        mSwitch = couiSwitch;

    }
    @Override
    public void run() {
        try {
            // Blocks the thread that runs it; after an interrupt the stack trace is printed and
            // the check still runs.
            Thread.sleep(263);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AnimatorSet set = mSwitch.T0;
        if (set != null && set.isRunning()) {
            mSwitch.performHapticFeedback(302);
        }
    }
}
