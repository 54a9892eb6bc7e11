/*
 * Supplies the Android Context for the adapter's lazy field by asking Koin. A component that is
 * also a KoinScopeComponent resolves the Context from its own scope, and any other component
 * resolves it from the Koin root scope. The lookup runs once, on first access of the lazy.
 */
package com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ResidenceFenceContextLookup extends Lambda implements Function0 {
  /**
   * The component whose Koin scope is used; the adapter passes itself.
   */
  public final KoinComponent koinProvider;

  public ResidenceFenceContextLookup(KoinComponent koinProvider) {
    super(0);
    this.koinProvider = koinProvider;
  }

  @Override
  public final Object invoke() {
    KoinComponent provider = this.koinProvider;
    return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
        .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
  }
}
