/*
 * Holds one app's recommendation score together with hour and day weights that callers set after
 * construction, and sorts so that higher scores come first.
 */
package com.oplus.sdp.apprecommend;

import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.dispatch.ValueUtils;

public final class AppOrder implements Comparable {
   public String pkg;
   /**
    * Ordering uses only this field; pkg and the weights play no part.
    */
   public float score;
   public float hourWeight;
   public float dayWeight;

   public AppOrder(String pkg, float score) {
      this.pkg = pkg;
      this.score = score;
   }

   // Orders by descending score
   @Override
   public final int compareTo(Object o) {
      // With scores 2 and 5, the 2 entry compares as 1 against the 5 entry, so Collections.sort
      // puts the 5 entry first; equal scores give 0.
      AppOrder other = (AppOrder) o;
      boolean isLower;
      if (this.score < other.score) {
         isLower = true;
      } else {
         isLower = false;
      }

      return isLower ? 1 : (this.score == other.score ? 0 : -1);
   }

   @Override
   public final String toString() {
      StringBuilder builder = ValueUtils.newStringBuilder("AppOrder{");
      builder.append("pkg='");
      ShortcutAppDiedObserver.appendParts(builder, this.pkg, '\'', ", score=");
      builder.append(this.score);
      builder.append('\'');
      builder.append(", hourWeight=");
      builder.append(this.hourWeight);
      builder.append('\'');
      builder.append(", dayWeight=");
      builder.append(this.dayWeight);
      builder.append('}');
      return builder.toString();
   }
}
