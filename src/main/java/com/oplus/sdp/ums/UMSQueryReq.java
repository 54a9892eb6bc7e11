/*
 * A request value holding two string lists, actions and subDomains, compared and hashed by list
 * contents.
 */
package com.oplus.sdp.ums;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class UMSQueryReq {
   public final ArrayList<String> actions;
   public final ArrayList<String> subDomains;

   public UMSQueryReq(ArrayList<String> actions, ArrayList<String> subDomains) {
      // Both lists must be non-null; a null argument throws.
      Intrinsics.checkNotNullParameter(actions, "actions");
      Intrinsics.checkNotNullParameter(subDomains, "subDomains");
      this.actions = actions;
      this.subDomains = subDomains;
   }

   /**
    * Starts with two empty, mutable lists.
    */
   public UMSQueryReq() {
      this(new ArrayList<String>(), new ArrayList<String>());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof UMSQueryReq)) {
         return false;
      }
      UMSQueryReq req = (UMSQueryReq) other;
      // ArrayList equality compares elements in order, so the same actions in a different order
      // are not equal.
      if (!Intrinsics.areEqual(this.actions, req.actions)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.subDomains, req.subDomains)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Two empty lists each hash to 1, which gives 1*31 + 1 = 32.
      int actionsHash = this.actions.hashCode() * 31;
      return this.subDomains.hashCode() + actionsHash;
   }

   @Override
   public final String toString() {
      return ValueUtils.newStringBuilder("UMSQueryReq(actions=").append(this.actions).append(", subDomains=")
              .append(this.subDomains).append(')').toString();
   }
}
