// Stand-in for the OEM widget com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout (no
// registry serves it): a LinearLayout; its position in a card group changes nothing here.
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUICardListSelectedItemLayout extends LinearLayout {
    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionInGroup(int position) {
    }
}
