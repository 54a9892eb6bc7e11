/*
 * Holds a Context copied from a Builder at construction; changing the Builder's context afterwards
 * does not change the holder.
 */
package com.oplus.sdp.statistics2;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public Context getContext() {
        return this.context;
    }

    public ContextHolder(Builder builder) {
        this.context = builder.context;
    }

    public static final class Builder {
        public Context context;
    }
}
