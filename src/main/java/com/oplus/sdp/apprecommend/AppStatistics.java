/*
 * Accumulates usage counts for one app: a total plus hourly and per-day count maps whose keys and
 * values callers fill in.
 */
package com.oplus.sdp.apprecommend;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AppStatistics {
   public final String appName;
   public int total;
   public HashMap hourlyCounts;
   public HashMap dayCounts;

   public AppStatistics(String appName) {
      // Throws when appName is null.
      Intrinsics.checkNotNullParameter(appName, "appName");
      this.appName = appName;
      this.hourlyCounts = new HashMap();
      this.dayCounts = new HashMap();
      this.hourlyCounts = new HashMap();
      this.dayCounts = new HashMap();
   }
}
