package com.oplus.pantaconnect.sdk.connectionservice.connection;

import com.oplus.sdp.cardcache.a;

public enum PairAction {
   ACCEPT,
   REJECT,
   PIN_AUTH,
   CUSTOMIZE_AUTH;

   /**
    * Built once from values(), so the entries keep declaration order.
    */
   private static final com.oplus.sdp.qu.a $ENTRIES = a.j0(values());

   public static com.oplus.sdp.qu.a<PairAction> getEntries() {
      return $ENTRIES;
   }
}
