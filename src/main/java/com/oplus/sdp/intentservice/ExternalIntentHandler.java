package com.oplus.sdp.intentservice;

import android.content.Context;

import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Takes intents that come from outside the app: each is added to or removed from the guaranteed
 * intent list, and a removal is sorted again.
 */
public final class ExternalIntentHandler {
    public final Context context;
    public final Lazy<GuaranteedIntentManager> guaranteedManager = LazyKt.lazy(GuaranteedIntentManager::getInstance);

    public ExternalIntentHandler(Context context) {
        this.context = context;
    }

    public final SortAlgorithmManager getSortManager() {
        return SortAlgorithmManager.getInstance(context);
    }
}
