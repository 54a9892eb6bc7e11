/*
 * Supplier that queries user profile labels by a list of open ids through the manager's bridge,
 * returning the reply bundle or null. It reads the "openLabelIdParas" list from the given bundle,
 * copies it into a new argument bundle, lets the manager prepare those arguments and sends the
 * query command. A reply is returned only when it contains "query_result_user_profile".
 */
package com.oplus.sdp.userprofile;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.JsonSyntaxException;
import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.deepthinker.sdk.app.deepthinkermanager.domainmanager.UserDomainManager;
import com.oplus.sdp.crypto.Logger2;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class UserProfileQuery implements Supplier {
    public final Bundle bundle;
    public final UserDomainManager userDomainManager;

    public UserProfileQuery(UserDomainManager userDomainManager, Bundle bundle) {
        this.userDomainManager = userDomainManager;
        this.bundle = bundle;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        UserDomainManager userDomainManager = this.userDomainManager;
        Bundle bundle = this.bundle;
        // A missing list returns null after a warning, without contacting the bridge.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("openLabelIdParas");
        if (parcelableArrayList == null) {
            Logger2.warn("UserDomainManager", "getUserProfileLabel: paras error");
        } else {
            try {
                IDeepThinkerBridge bridge = userDomainManager.getBridge();
                // Each failure path returns null after the failure warning: a null bridge, a null
                // reply, a reply without the result key, a RemoteException or a
                // JsonSyntaxException.
                if (bridge != null) {
                    // Only the id list is forwarded; any other keys in the input bundle are left
                    // out before prepareArgs is applied.
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("openLabelIdParas", parcelableArrayList);
                    Logger2.debug("UserDomainManager", "getUserProfileLabel: args:" + args);
                    userDomainManager.prepareArgs(args);
                    BaseBundle sendCommand = bridge.sendCommand("ability_userprofile", "query_profile_by_open_id_list", args);
                    if (sendCommand != null && sendCommand.containsKey("query_result_user_profile")) {
                        return sendCommand;
                    }
                }
            } catch (RemoteException e) {
                Logger2.error("UserDomainManager", "getUserProfileLabel: RemoteException; failed to get app list; " + e);
            } catch (JsonSyntaxException e) {
                Logger2.error("UserDomainManager", "getUserProfileLabel: JsonSyntaxException; failed to convert json to map; " + e);
            }
            Logger2.warn("UserDomainManager", "getUserProfileLabel: failed to get result");
        }
        return null;
    }
}
