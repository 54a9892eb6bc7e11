/*
 * Keeps one instance holding the MainFactClient from FactManager's shared instance; the client is
 * fetched once, when Holder.INSTANCE is first initialized.
 */
package com.oplus.sdp.fact;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.callback6.CardCallback;

public final class FactClientSingleton implements CardCallback {
    public MainFactClient client = FactManager.getInstance().getMainFactClient();

    // Holds the shared instance, created on first access
    public static final class Holder {
        public static final FactClientSingleton INSTANCE = new FactClientSingleton();
    }
}
