// Stand-in for the OEM card-pager adapter com.garberex.appcompat.card (minified as a; no registry
// serves it): the adapter keeps the tallest item height (b_4); its view holder (a_2) is an AndroidX
// RecyclerView.ViewHolder bound to the adapter (a_4).
package com.garberex.appcompat.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a {
    /** Tallest item height measured so far, in pixels. */
    public int b_4;

    public static class a_2 extends RecyclerView.ViewHolder {
        public final a a_4;

        public a_2(View itemView, a adapter) {
            super(itemView);
            this.a_4 = adapter;
        }
    }
}
