package com.oplus.pantaconnect.sdk.connectionservice.connection;

import kotlin.enums.EnumEntriesKt;

/**
 * Lists four pair actions in a fixed order; getEntries returns a read-only entry list built once
 * from values().
 */
public enum PairAction {
   ACCEPT,
   REJECT,
   PIN_AUTH,
   CUSTOMIZE_AUTH;

   private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries<PairAction> getEntries() {
      return $ENTRIES;
   }
}
