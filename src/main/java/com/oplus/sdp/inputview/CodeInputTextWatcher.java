/*
 * Collects typed or pasted characters into the code input's list c, capped at a_4 entries, and
 * calls the input's static a and b helpers after any nonempty change.
 */
package com.oplus.sdp.inputview;

import android.text.Editable;
import android.text.TextWatcher;

import com.garberex.appcompat.edittext.COUICodeInputView;

import java.util.ArrayList;
import java.util.Arrays;

public final class CodeInputTextWatcher implements TextWatcher {
    public final COUICodeInputView input;

    public CodeInputTextWatcher(COUICodeInputView codeinput) {
        this.input = codeinput;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Null or empty text does nothing, and a and b are not called for it.
        if (editable != null && editable.length() > 0) {
            this.input.d.setText("");
            // Once the list holds a_4 entries, new input is dropped, but the text is still cleared
            // and a and b still run.
            if (this.input.c.size() < this.input.a_4) {
                String trim = editable.toString().trim();
                // Multi-character input, such as a paste, replaces the whole list. With a_4 = 4,
                // pasting "123456" is cut to "1234" and becomes ["1","2","3","4"], and earlier
                // entries are discarded.
                if (trim.length() > 1) {
                    if (trim.length() > this.input.a_4) {
                        trim = trim.substring(0, this.input.a_4);
                    }
                    this.input.c = new ArrayList(Arrays.asList(trim.split("")));
                } else {
                    this.input.c.add(trim);
                }
            }
            COUICodeInputView.a(this.input);
            COUICodeInputView.b(this.input);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int gravity, int alpha, int textEndAlpha) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int skinViewId, int subSpacingSkinViewIsAllTop2, int lastViewMarginEnd) {
    }
}
