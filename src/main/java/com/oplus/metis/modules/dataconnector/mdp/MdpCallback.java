package com.oplus.metis.modules.dataconnector.mdp;

import android.os.RemoteException;

/**
 * Told of each MDP configuration update: the version parsed from the file name, the configuration
 * name, and the saved file path (or, for value-only subscriptions, the value itself). Returns
 * whether the update was taken. A callback living in another process throws RemoteException when
 * that process is gone.
 */
public interface MdpCallback {
    boolean notifyUpdate(int version, String configName, String value) throws RemoteException;
}
