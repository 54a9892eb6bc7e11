package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/**
 * Stands in for Material's DateFormatTextWatcher under the name the app's minified build gave it
 * (com.google.android.material.datepicker.a). The library's own class is package-private and keeps
 * these fields private, so the merged lambda in CallbackTask (mode 1, the watcher's "invalid date
 * format" error) cannot reach it. Holds what that mode reads: the text field (a), the date format (c)
 * and the invalid-date hook (a()), which does nothing in the base watcher. Nothing in the app
 * creates one.
 */
public class a {
    public TextInputLayout a;
    public DateFormat c;

    /** Called after the error is shown; the base watcher does nothing here. */
    public void a() {
    }
}
