package com.oplus.pantaconnect.sdk.connectionservice.connection;

import com.oplus.sdp.cardcache.a;

public enum QrCodeType {
   CONNECT_PARAMS_P2P_MAC,
   CONNECT_PARAMS_P2P_BT_MAC;

   /**
    * Built once from values(), so the entries keep declaration order.
    */
   private static final com.oplus.sdp.qu.a $ENTRIES = a.j0(values());

   public static com.oplus.sdp.qu.a<QrCodeType> getEntries() {
      return $ENTRIES;
   }
}
