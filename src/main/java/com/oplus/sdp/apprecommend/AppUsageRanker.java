/*
 * Scores every stored usage profile for a given moment and returns the apps sorted by that score,
 * highest first. The score is the sum of a profile's per-minute weights over a one-hour window
 * around that minute, so an app with more weight near that time of day ranks higher. The per-hour
 * order lists and the lookup map are created empty in the constructor.
 */
package com.oplus.sdp.apprecommend;

import android.util.ArrayMap;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppUsageRanker {
   public List<AppOrder>[] hourlyOrders = new ArrayList[24];
   public ArrayMap appLookup;
   public ArrayList profiles;

   public AppUsageRanker() {
      int index = 0;

      for (int count = this.hourlyOrders.length; index < count; ++index) {
         this.hourlyOrders[index] = new ArrayList();
      }

      this.appLookup = new ArrayMap();
      this.profiles = new ArrayList();
   }

   // Scores each app by its usage within 30 minutes before and after the given time, wrapping around midnight
   public final ArrayList rankAppsAt(LocalDateTime time) {
      ArrayList orders = new ArrayList();
      ArrayList profileList = this.profiles;
      // A null profile list yields an empty result instead of throwing.
      if (profileList == null) {
         return orders;
      } else {
         Iterator iterator = profileList.iterator();

         while (iterator.hasNext()) {
            AppUsageProfile profile = (AppUsageProfile) iterator.next();
            String pkg = profile.pkg;
            float[] weights = profile.minuteWeights;
            // Minute of the day; reused below as the end of the window
            int end = time.getHour() * 60 + time.getMinute();
            // The window covers minutes from start up to but not including end, 60 in all; for
            // example, 12:00 is minute 720 and sums minutes 690 to 749.
            int rawStart = end - 30;
            int start = rawStart;
            if (rawStart < 0) {
               start = rawStart + 1440;
            }

            int rawEnd = end + 30;
            end = rawEnd;
            // A sum of exactly 1440 is kept as is, so 23:30 sums minutes 1380 to 1439 without
            // wrapping.
            if (rawEnd > 1440) {
               end = rawEnd - 1440;
            }

            float score;
            if (start < end) {
               int next = start;
               float sum = 0.0F;

               float total;
               while (true) {
                  total = sum;
                  if (start >= end) {
                     break;
                  }

                  sum += weights[start];
                  start = next + 1;
                  next = start;
               }

               score = total;
            } else {
               // In the wrapped case, 00:10 gives start 1420 and end 40, so minutes 1420 to 1439
               // and then 0 to 39 are summed.
               float sum = 0.0F;

               for (int minute = start; minute < 1440; ++minute) {
                  sum += weights[minute];
               }

               score = sum;

               for (int minute = 0; minute < end; ++minute) {
                  score += weights[minute];
               }
            }

            orders.add(new AppOrder(pkg, score));
         }

         // Uses AppOrder's descending-score order; the sort is stable, so equal scores keep the
         // profile list's order.
         Collections.sort((List) orders);
         return orders;
      }
   }
}
