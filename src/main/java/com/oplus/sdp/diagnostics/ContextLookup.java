/*
 * Resolves an Android Context from Koin each time it is invoked; CoreDumpUtil uses it as the
 * initializer of its synchronized lazy context, so the lookup runs once per CoreDumpUtil.
 */
package com.oplus.sdp.diagnostics;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextLookup extends Lambda implements Function0 {
   /**
    * Component whose own scope, or else the Koin root scope, supplies the Context when invoke
    * runs.
    */
   public final KoinComponent koinProvider;

   public ContextLookup(KoinComponent koinProvider) {
      super(0);
      this.koinProvider = koinProvider;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.koinProvider;
      // Resolve the Context from the component's own scope, or from the root scope
      return (component instanceof KoinScopeComponent ? ((KoinScopeComponent)component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
   }
}
