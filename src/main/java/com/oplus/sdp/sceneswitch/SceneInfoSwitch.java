/*
 * Base for switches that cache an on/off settings flag: the constructor keeps the context's
 * ContentResolver for the subclasses' refresh, and toString joins the name and isEnabled, e.g.
 * "FlashbackSceneInfoSwitch(true)".
 */
package com.oplus.sdp.sceneswitch;

import android.content.ContentResolver;
import android.content.Context;

public abstract class SceneInfoSwitch {
    public ContentResolver resolver;

    public SceneInfoSwitch(Context context) {
        this.resolver = context.getContentResolver();
    }

    public abstract String getSwitchName();

    public abstract boolean isEnabled();

    public abstract void refresh();

    @Override
    public final String toString() {
        return getSwitchName() + '(' + isEnabled() + ')';
    }
}
