package com.oplus.sdp.diagnostics;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Lazy initializer for CoreDumpUtil's Context, looked up by class only, with no qualifier and no
 * parameters.
 */
public final class ContextLookup extends Lambda implements Function0 {
   public final KoinComponent koinProvider;

   public ContextLookup(KoinComponent koinProvider) {
      super(0);
      this.koinProvider = koinProvider;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.koinProvider;
      // Resolve the Context from the component's own scope, or from the root scope
      return (component instanceof KoinScopeComponent ? ((KoinScopeComponent)component).h() : component.getKoin().a_4.d)
            .a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
   }
}
