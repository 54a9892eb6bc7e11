/*
 * Holds one tab's icon, text, description, custom view and position, plus links to its layout and
 * view. It can report whether it is the selected tab and refresh its view.
 */
package com.oplus.sdp.tabs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.COUITabView;

public final class TabItem {

    public Drawable icon;

    public View customView;
    public CharSequence contentDescription;
    public int position;
    public COUITabView tabView;
    public CharSequence text;
    public COUITabLayout layout;

    public TabItem() {
        // Position is -1 until it is assigned.
        this.position = -1;
    }

    public final boolean isSelected() {
        // Throws when the tab has no layout attached.
        if (this.layout == null) {
            throw new IllegalArgumentException("Tab not attached to a COUITabLayout");
        } else {
            return this.layout.getSelectedTabPosition() == this.position;
        }
    }

    public final void refresh() {
        // Does nothing when the tab has no view yet.
        if (this.tabView != null) {
            this.tabView.b();
        }

    }
}
