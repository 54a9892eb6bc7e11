/*
 * Reports whether the lazily created IntentFilterCondition is valid, building it on the first
 * isEnabled call.
 */
package com.oplus.sdp.aibrief;

import com.oplus.sdp.apprecommend2.ListFactory;

public final class SortSwitch {
    public static final kotlin.Lazy<IntentFilterCondition> switchHolder = ListFactory.lazySingleton(IntentFilterCondition.class);

    public static final boolean isEnabled() {
        return switchHolder.getValue().isValid();
    }
}
