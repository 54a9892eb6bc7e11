/*
 * Tells content observers that recommendation data for a card channel has changed. The channel
 * type is mapped to its provider query Uri. notifyChange is then sent through the application's
 * ContentResolver, but only when the global channel setting equals 1.
 */
package com.oplus.sdp.recommend4;

import android.net.Uri;

import com.oplus.apprecommend.provider.AppRecommendContentProvider;
import com.oplus.apprecommend.utils.SettingUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import com.oplus.sdp.crypto.Logger2;
import java.util.List;
import java.util.Map;

public final class AppRecommendProviderUtil {
    /**
     * Eight keys that combine breeno or subscription, launcher or assistant, and a 2x2 or 2x4
     * size. The two plain breeno keys carry no size suffix.
     */
    public static final Map<String, Uri> channelUris = MapsKt.mapOf(new Pair[]{
            new Pair("breeno-launcher", AppRecommendContentProvider.breenoLauncherQueryUri),
            new Pair("breeno-assistant", AppRecommendContentProvider.breenoAssistantQueryUri),
            new Pair("breeno-launcher_2x4", AppRecommendContentProvider.breenoLauncher2x4QueryUri),
            new Pair("breeno-assistant_2x4", AppRecommendContentProvider.breenoAssistant2x4QueryUri),
            new Pair("subscription2x2-launcher", AppRecommendContentProvider.subscription2x2LauncherQueryUri),
            new Pair("subscription2x4-launcher", AppRecommendContentProvider.subscription2x4LauncherQueryUri),
            new Pair("subscription2x2-assistant", AppRecommendContentProvider.subscription2x2AssistantQueryUri),
            new Pair("subscription2x4-assistant", AppRecommendContentProvider.subscription2x4AssistantQueryUri)});

    /**
     * Only the two unsized breeno channels are listed here; the sized and subscription keys are
     * not.
     */
    public static final List<String> channelNames = ListFactory.listOf(new String[]{"breeno-launcher", "breeno-assistant"});

    public static final void notifyChannelChanged(String channelType) {
        // The lookup happens before the setting check. A missing key yields null, which matters
        // only when the channel is open.
        Uri uri = (Uri) channelUris.get(channelType);
        int channel = SettingUtil.getChannel();
        // The setting check comes first. For 0, or any value other than 1, nothing is notified
        // even for a valid channel type, and only an info line is logged.
        if (channel != 1) {
            Logger2.info("AppRecommendProviderUtil", "channelStatus = " + channel + ",provider channel not open ");
        } else if (uri != null) {
            Logger2.debug("AppRecommendProviderUtil", "notifyChange card uri = ".concat(String.valueOf(uri)));
            // A null observer argument excludes no observer, so every observer registered for this
            // Uri is notified.
            SdpApplication.instance.getContentResolver().notifyChange(uri, null);
        } else {
            // Example: "breeno-launcher_2x2" is not a key, so it lands here while the setting is
            // 1.
            Logger2.warn("AppRecommendProviderUtil", "Unknown channelType: ".concat(channelType));
        }
    }
}
