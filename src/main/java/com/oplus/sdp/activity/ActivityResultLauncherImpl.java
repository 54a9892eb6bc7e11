/*
 * Starts a result request through the wrapped registry, using the request code stored there under
 * this launcher's key. It fails with an IllegalStateException when no code is stored for the key.
 */
package com.oplus.sdp.activity;

import com.oplus.sdp.contract.ResultContract;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.launch.Launcher;

public final class ActivityResultLauncherImpl extends Launcher {

    public final androidx.activity.result.ActivityResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    public ActivityResultLauncherImpl(androidx.activity.result.ActivityResultRegistry registry, String key, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    /**
     * Looks up the code in registry.b_4 by key. The key is added to d_3 before b is called and
     * removed again if b throws, so d_3 ends as it was before the exception is rethrown. A
     * non-Cloneable input fails its cast inside the try, so it also undoes the add.
     */
    public final void launch(Object input) {
        Integer requestCode = (Integer) this.registry.b_4.get(this.key);
        if (requestCode != null) {
            androidx.activity.result.ActivityResultRegistry activeRegistry = this.registry;
            activeRegistry.d_3.add(this.key);
            try {
                activeRegistry.b(requestCode, this.contract, (Cloneable) input);
            } catch (Exception e) {
                this.registry.d_3.remove(this.key);
                throw e;
            }
        } else {
            throw new IllegalStateException(ValueUtils.newStringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ")
                    .append(this.contract).append(" and input ").append(input)
                    .append(". You must ensure the ActivityResultLauncher is registered before calling launch().")
                    .toString());
        }
    }
}
