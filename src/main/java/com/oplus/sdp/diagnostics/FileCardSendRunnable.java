/*
 * Sends one of two prepared intents directly, then records the send time in preferences;
 * preferFirst selects the primary builder and otherwise the fallback one.
 */
package com.oplus.sdp.diagnostics;

import com.oplus.metis.v2.util.ContextHolder;
import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;
import com.oplus.sdp.crypto.PreferenceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FileCardSendRunnable implements Runnable {
   public final boolean preferFirst;
   public final IntentDataBuilder primaryFile;
   public final IntentDataBuilder fallbackFile;

   public FileCardSendRunnable(boolean preferFirst, IntentDataBuilder primaryFile, IntentDataBuilder fallbackFile) {
      this.preferFirst = preferFirst;
      this.primaryFile = primaryFile;
      this.fallbackFile = fallbackFile;
   }

   @Override
   public final void run() {
      if (this.preferFirst) {
         // The chosen builder must be non-null; otherwise checkNotNull throws and neither the send
         // nor the timestamp happens.
         Intrinsics.checkNotNull(this.primaryFile);
         DirectIntentSendUtil.sendDirectIntent(this.primaryFile, null);
      } else {
         Intrinsics.checkNotNull(this.fallbackFile);
         DirectIntentSendUtil.sendDirectIntent(this.fallbackFile, null);
      }

      // Stored as wall-clock milliseconds under file_card_last_send_time.
      PreferenceUtils.putLong2(ContextHolder.context.getValue(), "file_card_last_send_time", System.currentTimeMillis());
   }
}
