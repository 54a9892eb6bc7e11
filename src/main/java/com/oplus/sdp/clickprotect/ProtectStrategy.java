/*
 * Two-step contract: needProtect decides for an intent, then updateProtectData updates its stored
 * protection state.
 */
package com.oplus.sdp.clickprotect;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

public abstract class ProtectStrategy {

    public abstract boolean needProtect(PantanalIntent pantanalIntent);

    public abstract void updateProtectData(PantanalIntent pantanalIntent);
}
