/*
 * Runs the same three ability calls as AbilityClient, but through the serviceExtend field instead
 * of the inherited service field. OnetSdkExtend fills both fields with the same object the first
 * time it hands out this shared instance, so the inherited field and the overrides point at one
 * service.
 */
package com.oplus.sdp.onetsdk;

import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.onet.callback.IAbilityCallback;
import com.oplus.onet.IONetServiceExtendImpl;
import com.oplus.sdp.crypto.Logger2;
public final class AbilityClientExtend extends AbilityClient {
    public IONetServiceExtendImpl serviceExtend;

    @Override
    public void init(IAbilityCallback mIAbilityCallback) {
        try {
            Logger2.debug(TAG, "init:");
            // serviceExtend must already be assigned here, because only RemoteException is caught.
            serviceExtend.Z3(mIAbilityCallback);
        } catch (RemoteException e) {
            Logger2.error(TAG, "init: Exception, remoteException="+e.getLocalizedMessage());
        }
    }

    @Override
    public boolean checkLocalAbility(int ability, String serviceId) {
        try {
            return serviceExtend.checkLocalAbility(ability, serviceId);
        } catch (RemoteException e) {
            Logger2.error(TAG, "checkLocalAbility: Exception, e="+e.getLocalizedMessage());
            // A remote failure reports the ability as absent.
            return false;
        }
    }

    /**
     * getLocalServiceProfile
     */
    @Override
    public Bundle getLocalServiceProfile(String serviceId) {
        Logger2.debug(TAG,"getLocalServiceProfile");
        // Mirrors the parent's null guard and returns null when no extended service is set.
        if (serviceExtend == null) {
            return null;
        }

        try {
            return serviceExtend.b2(serviceId,
                "protocol", "ContentProvider",
                null);
        } catch (Exception t) {
            Logger2.error(TAG, "getLocalServiceProfile: Exception, e=" + t.getLocalizedMessage());
        }
        return null;
    }

    private static final String TAG = "AbilityClientExtend";

    public static final class AbilityClientExtendHolder {

        public static final AbilityClientExtend instance = new AbilityClientExtend();
    }
}
