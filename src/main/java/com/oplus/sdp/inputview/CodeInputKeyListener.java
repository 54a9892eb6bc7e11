/*
 * Turns a delete key press into removing the last entry from the code input's list c, then calls
 * the input's static a and b helpers.
 */
package com.oplus.sdp.inputview;

import android.view.KeyEvent;
import android.view.View;

import com.garberex.appcompat.edittext.COUICodeInputView;

import java.util.List;

public final class CodeInputKeyListener implements View.OnKeyListener {
    public final COUICodeInputView input;

    public CodeInputKeyListener(COUICodeInputView codeinput) {
        this.input = codeinput;
    }

    @Override
    public final boolean onKey(View hasCheckDirtyFlag, int enchantmentNumber, KeyEvent visibleChangeListener) {
        List list = this.input.c;
        // 67 is KeyEvent.KEYCODE_DEL and action 0 is ACTION_DOWN, so only the press removes one
        // entry and the release does not. Any other key or action returns false, so other handling
        // still runs.
        if (list.isEmpty() || enchantmentNumber != 67 || visibleChangeListener.getAction() != 0 || this.input.c.size() <= 0) {
            return false;
        }
        list.remove(list.size() - 1);
        COUICodeInputView.a(this.input);
        COUICodeInputView.b(this.input);
        return true;
    }
}
