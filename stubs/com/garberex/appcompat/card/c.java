// Stand-in for the OEM card-selector helper com.garberex.appcompat.card (minified as c; no registry
// serves it): a card holding the index of its selected option (c), with its option (a) and option
// group (b) types; selecting in a group marks nothing here.
package com.garberex.appcompat.card;

import java.util.ArrayList;
import java.util.List;

public class c {
    /** Index of the selected option, -1 for none. */
    public int c = -1;

    /** One selectable option of a card. */
    public static class a {
    }

    /** The group of options of a card. */
    public static class b {
        public final List<a> c = new ArrayList<>();

        public void b(int index) {
        }
    }
}
