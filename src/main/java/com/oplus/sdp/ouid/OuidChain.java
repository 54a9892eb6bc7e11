package com.oplus.sdp.ouid;

import android.content.Context;

import java.util.List;

/**
 * The next step after OuidState in reading device ids: it takes the id names still left in the
 * list. No further id source is available to this app, so the remaining names stay unread.
 */
public final class OuidChain {

    public void handleRemaining(Context context, List<String> remaining, boolean isMainProcess) {
    }

    public static final class Holder {
        public static final OuidChain INSTANCE = new OuidChain();
    }
}
