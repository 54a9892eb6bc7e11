/*
 * Card whose title and summary are both null, with empty item lists.
 */
package com.oplus.sdp.card;

public final class EmptyCard extends BaseCard {
    protected EmptyCard() {
        super(null, null);
    }
}
