/*
 * Hands the DeepThinkerRegisterRetryUtil instance kept in its Holder to the scene adapter's lazy
 * field. The lambda captures nothing, so a single INSTANCE is shared.
 */
package com.oplus.metis.modules.datacollector.sceneidentify.fence.frameworks.drivers;

import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SceneFenceManagerLookup extends Lambda implements Function0 {
  public static final SceneFenceManagerLookup INSTANCE = new SceneFenceManagerLookup();

  public SceneFenceManagerLookup() {
    super(0);
  }

  @Override
  public final Object invoke() {
    DeepThinkerRegisterRetryUtil retryUtil = DeepThinkerRegisterRetryUtil.Holder.instance;
    return DeepThinkerRegisterRetryUtil.Holder.instance;
  }
}
