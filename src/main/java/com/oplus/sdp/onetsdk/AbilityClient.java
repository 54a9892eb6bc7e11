/*
 * Forwards ability queries to a remote service reference and turns a missing service or a remote
 * failure into a null or false result instead of an exception. The public service field starts
 * null, so it must be assigned before any call has an effect. AbilityClientExtend overrides all
 * three calls to use its own service field, and one shared instance comes from the nested holder.
 */
package com.oplus.sdp.onetsdk;

import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.onet.callback.IAbilityCallback;
import com.oplus.onet.IONetService;
import com.oplus.sdp.crypto.Logger2;
public class AbilityClient  {

    public IONetService service;

    /**
     * init
     */
    public void init(IAbilityCallback mIAbilityCallback) {
        Logger2.debug(TAG, "init: mONetService=" + service);
        // With no service assigned, the callback is never registered and no error is raised.
        if (service == null) {
            return;
        }
        try {
            service.Z3(mIAbilityCallback);
        } catch (RemoteException remoteException) {
            Logger2.error(TAG,"init: Exception, e="+remoteException.getLocalizedMessage());
        }

    }

    /**
     * checkLocalAbility
     *
     */
    public boolean checkLocalAbility(int ability, String serviceType) {
        Logger2.debug(TAG, "checkLocalAbility");
        if (service == null) {
            return false;
        }
        try {
            return service.checkLocalAbility(ability, serviceType);
        } catch (RemoteException remoteException) {
            Logger2.error(TAG, "checkLocalAbility: Exception, e=" + remoteException.getLocalizedMessage());
        }
        // Reached only after the remote call threw, so a failure reads the same as the ability
        // being absent.
        return false;
    }

    /**
     * getLocalServiceProfile
     */
    public Bundle getLocalServiceProfile(String serviceId) {
        Logger2.debug(TAG, "getLocalServiceProfile");
        if (service == null) {
            return null;
        }
        try {
            // Passes fixed key and value strings with a null last argument; any exception, not
            // just RemoteException, ends in a null return.
            return service.b2(serviceId,
                "protocol", "ContentProvider",
                null);
        } catch (Exception t) {
            Logger2.error(TAG,"getLocalServiceProfile: Exception, e="+t.getLocalizedMessage());
        }
        return null;
    }
    private static final String TAG = "AbilityClient";

    public static final class AbilityClientHolder {

        public static final AbilityClient instance = new AbilityClient();
    }
}
