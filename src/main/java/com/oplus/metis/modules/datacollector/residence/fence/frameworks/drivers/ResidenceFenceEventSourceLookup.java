package com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers;

import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.koin.KoinComponent;
import com.oplus.sdp.koin.KoinScopeComponent;

/**
 * Resolves the DeepThinkerWrapper the same way. The adapter uses its thinker field to register and
 * unregister the callback.
 */
public final class ResidenceFenceEventSourceLookup extends Lambda implements Function0 {
  public final KoinComponent koinProvider;

  public ResidenceFenceEventSourceLookup(KoinComponent koinProvider) {
    super(0);
    this.koinProvider = koinProvider;
  }

  @Override
  public final Object invoke() {
    KoinComponent provider = this.koinProvider;
    return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().scopeRegistry.rootScope)
        .a(null, Reflection.getOrCreateKotlinClass(DeepThinkerWrapper.class), null);
  }
}
