package com.oplus.pantaconnect.sdk.connectionservice.connection;

import kotlin.enums.EnumEntriesKt;

/**
 * Six reconnect types, dialog and silent variants of all, recent and custom; getEntries returns a
 * read-only entry list built once from values().
 */
public enum ReconnectType {
   DIALOG_ALL,
   DIALOG_RECENT,
   SILENT_ALL,
   SILENT_RECENT,
   DIALOG_CUSTOM,
   SILENT_CUSTOM;

   private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries<ReconnectType> getEntries() {
      return $ENTRIES;
   }
}
