// Stand-in for the OEM widget com.garberex.appcompat.grid.COUIPercentWidthRecyclerView (no
// registry serves it): an AndroidX RecyclerView.
package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class COUIPercentWidthRecyclerView extends RecyclerView {
    public COUIPercentWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
