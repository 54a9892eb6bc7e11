package com.oplus.pantaconnect.sdk.connectionservice.connection;

import com.oplus.sdp.cardcache.a;

public enum ScanMode {
   LOW_POWER,
   BALANCED,
   LOW_LATENCY;

   /**
    * Built once from values(), so the entries keep declaration order.
    */
   private static final com.oplus.sdp.qu.a $ENTRIES = a.j0(values());

   public static com.oplus.sdp.qu.a<ScanMode> getEntries() {
      return $ENTRIES;
   }
}
