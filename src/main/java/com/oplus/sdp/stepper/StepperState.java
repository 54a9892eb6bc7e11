package com.oplus.sdp.stepper;

/**
 * The value a number stepper shows.
 */
public final class StepperState {
    public int value;

    public void setValue(int value) {
        this.value = value;
    }
}
