/*
 * Holds a registry and a key for a launcher. The contract passed to the constructor is accepted
 * but not kept in any field.
 */
package com.oplus.sdp.activity;

import com.oplus.sdp.contract.ResultContract;
import com.oplus.sdp.launch.Launcher;

public final class RegistrationLauncher extends Launcher {

    public final androidx.activity.result.ActivityResultRegistry mRegistry;
    public final String mKey;

    public RegistrationLauncher(final androidx.activity.result.ActivityResultRegistry registry, final String key, final ResultContract contract) {
        mRegistry = registry;
        mKey = key;
    }

}
