package com.oplus.sdp.y20;

/**
 * An item that joins a k holder.
 */
public class l {

    /** Joins the given holder. */
    public void b(k holder) {
        holder.i_3.add(this);
    }
}
