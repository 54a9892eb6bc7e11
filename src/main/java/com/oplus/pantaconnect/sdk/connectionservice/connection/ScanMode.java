package com.oplus.pantaconnect.sdk.connectionservice.connection;

import kotlin.enums.EnumEntriesKt;

/**
 * Three scan modes in a fixed order; getEntries returns a read-only entry list built once from
 * values().
 */
public enum ScanMode {
   LOW_POWER,
   BALANCED,
   LOW_LATENCY;

   private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries<ScanMode> getEntries() {
      return $ENTRIES;
   }
}
