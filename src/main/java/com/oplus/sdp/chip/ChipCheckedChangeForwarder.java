/*
 * Fans a CompoundButton checked change out to two listeners held by the Chip. The one in U is
 * called first and gets the chip itself; the one in M is called next and gets the original button.
 * Either may be null and is then skipped. Both are read on every call, so replacing them on the
 * chip takes effect at once.
 */
package com.oplus.sdp.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

/**
 * Chip 状态变化转发器,将选中状态变化转发到Chip的MaterialCheckable.OnCheckedChangeListener<Chip>和CompoundButton.OnCheckedChangeListener
 */
public final class ChipCheckedChangeForwarder implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    /**
     * Chip 状态变化转发器构造方法
     *
     * @param chip Chip
     */
    public ChipCheckedChangeForwarder(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MaterialCheckable.OnCheckedChangeListener<Chip> l = this.chip.U;
        if (l != null) {
            l.onCheckedChanged(this.chip, isChecked);
        }
        CompoundButton.OnCheckedChangeListener iListener = this.chip.M;
        if (iListener != null) {
            iListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
