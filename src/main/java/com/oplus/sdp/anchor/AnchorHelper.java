package com.oplus.sdp.anchor;

import android.graphics.Rect;

/**
 * The state of a popup anchored to a view: the popup's size and offsets, the anchor's rect, the
 * window frame and display frame, and the bounds the popup has to stay inside. Barriers are the
 * strips along the display edges that the popup must keep clear of.
 */
public class AnchorHelper {
    /** Outsets of a barrier that reaches no further than its frame. */
    public static final Rect NO_OUTSETS = new Rect();

    /** The popup's width and height. */
    public int width;
    public int height;
    /** How far the popup overlaps the anchor horizontally and vertically. */
    public int offsetX;
    public int offsetY;
    /** Whether the popup opens at the anchor's end side rather than its start side. */
    public boolean alignEnd;
    /** Whether the window is docked (split screen), so anchor positions scale into its frame. */
    public boolean docked;

    /** The area the popup has to stay inside. */
    public final Rect bounds = new Rect();
    /** The anchor view's rect on screen. */
    public final Rect anchorRect = new Rect();
    /** The window's frame. */
    public final Rect frame = new Rect();
    /** The display's frame. */
    public final Rect displayFrame = new Rect();
    /** Gives the least width of the edge barriers. */
    public MarginProvider marginProvider;

    public final boolean isDocked() {
        return docked;
    }

    /** Gives the margin kept along the display edges. */
    public interface MarginProvider {
        int margin();
    }

    /** A strip of the display the popup keeps clear of. */
    public abstract static class Barrier {
        /** The edge the barrier lies on: 0 start, 2 end, -1 none (the whole frame). */
        public abstract int getBarrierDirection();

        /** The barrier's rect in display coordinates. */
        public abstract Rect getDisplayFrame();

        public abstract int getType();

        /** How far the barrier reaches beyond its frame. */
        public abstract Rect getOutsets();
    }
}
