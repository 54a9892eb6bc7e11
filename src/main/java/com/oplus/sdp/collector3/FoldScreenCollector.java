package com.oplus.sdp.collector3;

import android.os.Bundle;

import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Writes two system feature flags into the main fact client's device record on every collect call.
 */
public final class FoldScreenCollector implements DataCollector {
    public final kotlin.Lazy mainFactClient;

    public FoldScreenCollector() {
        this.mainFactClient = kotlin.LazyKt.lazy(MainFactClientProvider.INSTANCE);
    }

    @Override
    public final int collect(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "params");
        OplusFeatureConfigManager oplusFeatureConfigManager = OplusFeatureConfigManager.getInstance();
        boolean isFoldDragonfly = oplusFeatureConfigManager.hasFeature("oplus.software.fold_remap_display_disabled");
        boolean isFold = oplusFeatureConfigManager.hasFeature("oplus.hardware.type.fold");
        SceneUtils.queryMetisValue("FoldScreen", "FoldScreen:isFoldDragonfly " + isFoldDragonfly + "   isFold:" + isFold);
        ((MainFactClient) this.mainFactClient.getValue()).getDeviceDao().setFoldDragonfly(isFoldDragonfly);
        ((MainFactClient) this.mainFactClient.getValue()).getDeviceDao().setFold(isFold);
        // Always returns 0. The flags are read and written again on each call, not cached.
        return 0;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "params");
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static FoldScreenCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final FoldScreenCollector INSTANCE = new FoldScreenCollector();
    }
}
