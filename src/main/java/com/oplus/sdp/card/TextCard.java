/*
 * Card starting with empty-string title and summary, with two extra item lists alongside the
 * inherited ones.
 */
package com.oplus.sdp.card;

import java.util.ArrayList;

public final class TextCard extends BaseCard {
    public final ArrayList extraPrimaryItems = new ArrayList();
    public final ArrayList extraSecondaryItems = new ArrayList();

    public TextCard() {
        super("", "");
    }
}
