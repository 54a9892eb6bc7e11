package com.oplus.sdp.videorelay;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Asks whether an app supports video relay; abilityManager is the service asked.
 */
public final class VideoRelaySupportQuery {
    public final String packageName;
    public final Lazy<VideoRelayAbilityManager> abilityManager = LazyKt.lazy(() -> VideoRelayAbilityManager.INSTANCE);

    public VideoRelaySupportQuery(String packageName) {
        this.packageName = packageName;
    }
}
