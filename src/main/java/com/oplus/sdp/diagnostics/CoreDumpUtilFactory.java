/*
 * Zero-argument initializer for CoreDumpUtil.instance$delegate; each invoke builds a new
 * CoreDumpUtil, and the synchronized lazy calls it once.
 */
package com.oplus.sdp.diagnostics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CoreDumpUtilFactory extends Lambda implements Function0 {
   public static final CoreDumpUtilFactory INSTANCE = new CoreDumpUtilFactory();

   public CoreDumpUtilFactory() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return new CoreDumpUtil();
   }
}
