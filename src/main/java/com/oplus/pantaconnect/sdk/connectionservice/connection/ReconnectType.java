package com.oplus.pantaconnect.sdk.connectionservice.connection;

import com.oplus.sdp.cardcache.a;

public enum ReconnectType {
   DIALOG_ALL,
   DIALOG_RECENT,
   SILENT_ALL,
   SILENT_RECENT,
   DIALOG_CUSTOM,
   SILENT_CUSTOM;

   /**
    * Built once from values(); the entries follow declaration order of all six constants.
    */
   private static final com.oplus.sdp.qu.a $ENTRIES = a.j0(values());

   public static com.oplus.sdp.qu.a<ReconnectType> getEntries() {
      return $ENTRIES;
   }
}
