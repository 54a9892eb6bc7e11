package com.oplus.sdp.holder;

import android.view.View;

/**
 * The holder of a list item's view, which the item's alpha and scale animations move.
 */
public class ItemHolder extends BaseHolder {

    public ItemHolder(View view) {
        super(view);
    }
}
