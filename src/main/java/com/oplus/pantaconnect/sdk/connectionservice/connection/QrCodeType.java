package com.oplus.pantaconnect.sdk.connectionservice.connection;

import kotlin.enums.EnumEntriesKt;

/**
 * Two QR code types in a fixed order; getEntries returns a read-only entry list created once from
 * values().
 */
public enum QrCodeType {
   CONNECT_PARAMS_P2P_MAC,
   CONNECT_PARAMS_P2P_BT_MAC;

   private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries<QrCodeType> getEntries() {
      return $ENTRIES;
   }
}
