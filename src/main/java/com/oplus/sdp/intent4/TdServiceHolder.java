/*
 * Exposes a shared kotlin Lazy of IntentDispatcher, read by IntentPublisher's group-card branch.
 */
package com.oplus.sdp.intent4;

import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.intent6.IntentDispatcher;
import kotlin.Lazy;

public final class TdServiceHolder {

    public static final Lazy<IntentDispatcher> tdService = ListFactory.lazyInstance(IntentDispatcher.class);
}
