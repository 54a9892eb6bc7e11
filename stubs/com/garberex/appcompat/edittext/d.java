// Stand-in for the OEM edit-text hint helper com.garberex.appcompat.edittext (minified as d; no
// registry serves it): the state of a floating hint over an EditText, with the fields the app's
// animation listeners drive.
package com.garberex.appcompat.edittext;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class d {
    /** Listener told when the hint animation has finished. */
    public interface a {
        void b();
    }

    /** The edit text the hint floats over. */
    public EditText a;
    /** Listeners told when the hint animation ends. */
    public List<a> m = new ArrayList<>();
    /** Whether the hint is animated. */
    public boolean o = true;
    /** Hint expansion (0 collapsed, 1 expanded). */
    public float p;
    /** Hint text scale. */
    public float q = 1f;
    /** Hint alpha. */
    public float r = 1f;
    /** Height of the edit text, measured once it is laid out. */
    public float t;
    private boolean expanded;

    /** Sets the hint state to match the text: collapsed over text, expanded over an empty field. */
    public void d(boolean updateText, boolean animate, boolean force) {
        boolean hasText = a.getText() != null && a.getText().length() > 0;
        if (force || expanded == hasText) {
            expanded = !hasText;
            p = expanded ? 1f : 0f;
            a.invalidate();
        }
    }
}
