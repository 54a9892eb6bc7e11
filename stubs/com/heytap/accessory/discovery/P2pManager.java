package com.heytap.accessory.discovery;

import android.content.Context;
import android.os.RemoteException;

import com.heytap.accessory.bean.SdkUnsupportedException;

/**
 * Stand-in for the accessory SDK's discovery manager for peer-to-peer links; no state changes reach the callback given at init.
 */
public final class P2pManager extends BaseManager {
    private static final P2pManager INSTANCE = new P2pManager();

    public static P2pManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, IP2pCallback callback) throws SdkUnsupportedException, RemoteException {
        return init(context);
    }
}
