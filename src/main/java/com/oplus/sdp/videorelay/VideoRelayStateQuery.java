package com.oplus.sdp.videorelay;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Asks for an app's current video relay state; abilityManager is the service asked.
 */
public final class VideoRelayStateQuery {
    public final String packageName;
    public final Lazy<VideoRelayAbilityManager> abilityManager = LazyKt.lazy(() -> VideoRelayAbilityManager.INSTANCE);

    public VideoRelayStateQuery(String packageName) {
        this.packageName = packageName;
    }
}
