package com.oplus.sdp.tabs;

import android.view.animation.DecelerateInterpolator;

import com.oplus.sdp.interpolate.AccelerateCurve;
import com.oplus.sdp.interpolate.EmphasizedCurve;
import com.oplus.sdp.interpolate.StandardCurve;
import com.oplus.sdp.w3.MotionPresets;

public final class MotionDefaults {
    public static final StandardCurve DEFAULT_CURVE;

    static {
        // Runs once, on first class initialization. Of the objects built here, only DEFAULT_CURVE
        // is kept.
        new MotionPresets();

        DEFAULT_CURVE = new StandardCurve();
        new AccelerateCurve();
        new EmphasizedCurve();
        new DecelerateInterpolator();
    }
}
