package com.oplus.onet;

// Stand-in for the ONet SDK's IONetService.

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.onet.callback.IAbilityCallback;

/**
 * Binder interface of the ONet service as the ability client calls it: registering the ability
 * callback, checking a local ability and reading a local service profile.
 */
public interface IONetService extends IInterface {
    /** Registers the callback told when the ability client is initialised or fails. */
    void Z3(IAbilityCallback callback) throws RemoteException;

    boolean checkLocalAbility(int ability, String serviceType) throws RemoteException;

    /** Returns the local service profile of serviceId, or null. */
    Bundle b2(String serviceId, String key, String value, Bundle extras) throws RemoteException;
}
