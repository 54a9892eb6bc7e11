/*
 * Plain holder for a card's title and summary, plus two mutable item lists that start empty and
 * are never replaced.
 */
package com.oplus.sdp.card;

import java.util.ArrayList;

public class BaseCard {
    public CharSequence title;
    public CharSequence summary;
    public final ArrayList primaryItems = new ArrayList();
    public final ArrayList secondaryItems = new ArrayList();

    public BaseCard(CharSequence title, CharSequence summary) {
        this.title = title;
        this.summary = summary;
    }
}
