// Stand-in for the OEM widget com.garberex.appcompat.stepper.COUIStepperView (no registry serves
// it): a LinearLayout number stepper holding its value in a StepperState, with the members the
// app's code uses.
package com.garberex.appcompat.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.oplus.sdp.stepper.StepperState;

public class COUIStepperView extends LinearLayout {
    /** The stepper's value. */
    public final StepperState a_4 = new StepperState();
    private int unit = 1;

    public COUIStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Step added or removed by one press. */
    public int getUnit() {
        return unit;
    }
}
