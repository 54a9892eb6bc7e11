/*
 * Scene-info switch backed by the system setting key_scene_continuation: refresh caches it in a
 * volatile field and isEnabled returns that cache, false until the first refresh.
 */
package com.oplus.sdp.sceneswitch;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;

public final class SecondaryScreenSceneInfoSwitch extends SceneInfoSwitch {
    public static final Uri uri = Settings.System.getUriFor("key_scene_continuation");
    /**
     * Volatile so a value written by refresh is visible to isEnabled on other threads.
     */
    public volatile boolean enabled = false;

    public SecondaryScreenSceneInfoSwitch(Context context) {
        super(context);
    }

    @Override // com.oplus.sdp.sceneswitch.SceneInfoSwitch
    public final String getSwitchName() {
        return "SecondaryScreenSceneInfoSwitch";
    }

    @Override // com.oplus.sdp.sceneswitch.SceneInfoSwitch
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // com.oplus.sdp.sceneswitch.SceneInfoSwitch
    public final void refresh() {
        // Only the value 1 enables; an absent setting reads as 0 and disables, as does any other
        // value.
        if (Settings.System.getInt(this.resolver, "key_scene_continuation", 0) == 1) {
            this.enabled = true;
        } else {
            this.enabled = false;
        }
        Logger2.info("SecondaryScreenSceneInfoSwitch", ValueUtils.newStringBuilder("mSecondaryScreenSceneInfoSwitchEnable = ").append(this.enabled).toString());
    }
}
