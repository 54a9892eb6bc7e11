/*
 * Click handler that finds the clicked selector's index in group.c, stores it in card.c when the
 * two differ, and passes it to group.b.
 */
package com.oplus.sdp.card;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectorClickListener implements View.OnClickListener {
    public final com.garberex.appcompat.card.c.b group;
    public final com.garberex.appcompat.card.c.a selector;
    public final com.garberex.appcompat.card.c card;

    public SelectorClickListener(com.garberex.appcompat.card.c.b group, com.garberex.appcompat.card.c.a selector,
            com.garberex.appcompat.card.c card) {
        this.group = group;
        this.selector = selector;
        this.card = card;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        com.garberex.appcompat.card.c.b group = this.group;
        com.garberex.appcompat.card.c.a selector = this.selector;
        com.garberex.appcompat.card.c card = this.card;
        // All three captured values must be non-null; these checks throw before any lookup.
        Intrinsics.checkNotNullParameter(group, "this$0");
        Intrinsics.checkNotNullParameter(selector, "$selector");
        Intrinsics.checkNotNullParameter(card, "this$1");
        // Remember the clicked selector's position before selecting it
        int indexOf = group.c.indexOf(selector);
        if (indexOf != card.c) {
            card.c = indexOf;
        }
        group.b(indexOf);
    }
}
