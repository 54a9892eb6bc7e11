/*
 * Resolves the DeepThinkerWrapper behind the adapter's event source through Koin. It uses the
 * component's own scope when the component is a KoinScopeComponent and the root scope otherwise.
 * The adapter wraps it in a synchronized lazy, so the lookup runs at most once.
 */
package com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers;

import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ResidenceFenceEventSourceLookup extends Lambda implements Function0 {
  /**
   * The component whose Koin scope is used; the adapter passes itself.
   */
  public final KoinComponent koinProvider;

  public ResidenceFenceEventSourceLookup(KoinComponent koinProvider) {
    super(0);
    this.koinProvider = koinProvider;
  }

  @Override
  public final Object invoke() {
    KoinComponent provider = this.koinProvider;
    return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
        .get(Reflection.getOrCreateKotlinClass(DeepThinkerWrapper.class), null, null);
  }
}
