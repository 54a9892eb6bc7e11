/*
 * Supplies a Chip's view outline from its chip drawable, which is read again on every getOutline
 * call. When the chip has no drawable, the outline gets alpha 0, so it casts no visible shadow.
 */
package com.oplus.sdp.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

/**
 * Chip外观构造器
 *
 */
public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    /**
     * Chip外观构造方法
     *
     * @param chip Chip
     */
    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @TargetApi(21)
    @Override
    public final void getOutline(View view, Outline outline) {
        com.google.android.material.chip.ChipDrawable drawable = (com.google.android.material.chip.ChipDrawable) this.chip.getChipDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
