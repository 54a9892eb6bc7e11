/*
 * Acts as a BiConsumer over a group key and that group's list of orders. For each group it appends
 * a capped slice of the filtered entries to one shared result list, in the group's existing order.
 */
package com.oplus.sdp.apprecommend;

import com.oplus.sdp.expansion.KindFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

public final class AppRankCollector implements BiConsumer {
   public final HashMap rankLimits;
   public final List result;

   public AppRankCollector(HashMap rankLimits, ArrayList result) {
      this.rankLimits = rankLimits;
      this.result = result;
   }

   @Override
   public final void accept(Object group, Object orders) {
      HashMap limits = this.rankLimits;
      List collected = this.result;
      Integer groupKey = (Integer) group;
      ArrayList groupOrders = (ArrayList) orders;
      // A group missing from rankLimits is capped at 9.
      Integer limit = (Integer) limits.getOrDefault(groupKey, 9);
      List filtered = (List) groupOrders.stream().filter(new KindFilter(3)).collect(Collectors.toList());
      // When there are more entries than the limit, one slot less is taken
      int count;
      // With limit 9, 12 filtered entries give the first 8, while 9 or fewer entries are all
      // taken.
      if (filtered.size() > limit.intValue()) {
         count = limit - 1;
      } else {
         count = limit;
      }

      // Takes the first entries in list order, so any ranking must already be applied to the
      // group's list.
      collected.addAll(filtered.subList(0, Math.min(filtered.size(), count)));
   }
}
