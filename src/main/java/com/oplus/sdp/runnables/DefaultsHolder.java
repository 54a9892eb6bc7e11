/*
 * Exposes one public int constant, DEFAULT_VALUE, set to zero in a static block.
 */
package com.oplus.sdp.runnables;

public final class DefaultsHolder extends BaseHolder {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }
}
