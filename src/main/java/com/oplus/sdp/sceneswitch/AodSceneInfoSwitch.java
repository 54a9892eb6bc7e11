/*
 * Scene-info switch backed by the secure setting Setting_AodSceneInfoSwitchEnable. refresh reads
 * the setting into a volatile cache; isEnabled returns false whenever IntentSwitchManager reports
 * personal privacy as agreed, whatever the cache holds, and otherwise returns the cached value,
 * false until the first refresh.
 */
package com.oplus.sdp.sceneswitch;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;

public final class AodSceneInfoSwitch extends SceneInfoSwitch {
    public static final Uri uri = Settings.Secure.getUriFor("Setting_AodSceneInfoSwitchEnable");
    /**
     * Volatile so a value written by refresh is visible to isEnabled on other threads.
     */
    public volatile boolean enabled = false;

    public AodSceneInfoSwitch(Context context) {
        super(context);
    }

    @Override // com.oplus.sdp.sceneswitch.SceneInfoSwitch
    public final String getSwitchName() {
        return "AodSceneInfoSwitch";
    }

    @Override // com.oplus.sdp.sceneswitch.SceneInfoSwitch
    public final boolean isEnabled() {
        if (IntentSwitchManager.getInstance().isPersonalPrivacyAgreed()) {
            Logger2.info("AodSceneInfoSwitch", "breeno personal privacy is agreed, sceneInfo switch disable.");
            return false;
        }
        return this.enabled;
    }

    @Override // com.oplus.sdp.sceneswitch.SceneInfoSwitch
    public final void refresh() {
        // Only the value 1 enables; 0, any other number, or an absent setting (read as 0)
        // disables.
        if (Settings.Secure.getInt(this.resolver, "Setting_AodSceneInfoSwitchEnable", 0) == 1) {
            this.enabled = true;
        } else {
            this.enabled = false;
        }
        Logger2.info("AodSceneInfoSwitch", ValueUtils.newStringBuilder("mAodSceneInfoSwitchEnable = ").append(this.enabled).toString());
    }
}
