/*
 * Exposes IntentFilterBuiltin behaviour under the rule name "CloudIntentFilter".
 */
package com.oplus.sdp.builtins;

public final class CloudIntentFilter extends IntentFilterBuiltin {

    @Override
    public String getName() {
        return "CloudIntentFilter";
    }
}
