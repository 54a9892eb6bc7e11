/*
 * Converts between OptionParams and OptionExtensionArgs. options copies the three Boolean flags as
 * they are. toParams turns each flag into a primitive boolean and adds the calling process's pid
 * and package name, which come from the running process rather than from the arguments.
 */
package com.oplus.pantaconnect.sdk.connectionservice.connection;

import android.os.Process;

import com.oplus.pantaconnect.sdk.PlatformInitialization;
import com.oplus.sdp.params.OptionParams;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class OptionExtensionArgsKt {
   public static final OptionExtensionArgs options(OptionParams params) {
      Boolean force = params.force_;
      Boolean addBlacklist = params.addBlacklist_;
      Boolean closeAll = params.closeAll_;
      return new OptionExtensionArgs(force, addBlacklist, closeAll);
   }

   public static final OptionParams toParams(OptionExtensionArgs args) {
      OptionParams.Builder builder = OptionParams.DEFAULT_INSTANCE.toBuilder();
      // Only Boolean.TRUE yields true; null and false both store false, so a null flag does not
      // come back as null after a round trip.
      builder.force_ = Intrinsics.areEqual(args.getForce(), Boolean.TRUE);
      builder.bitField0_ |= 1;
      builder.onChanged();
      builder.addBlacklist_ = Intrinsics.areEqual(args.getAddBlacklist(), Boolean.TRUE);
      builder.bitField0_ |= 2;
      builder.onChanged();
      builder.closeAll_ = Intrinsics.areEqual(args.isCloseAll(), Boolean.TRUE);
      builder.bitField0_ |= 4;
      builder.onChanged();
      // The pid takes bit 0x10 and the package name bit 8; the bits are OR-ed, so the write order
      // does not matter.
      builder.pid_ = Process.myPid();
      builder.bitField0_ |= 0x10;
      builder.onChanged();
      // Requires PlatformInitialization to hold a context already; requireNonNull throws
      // NullPointerException if the package name is null.
      String packageName = PlatformInitialization.INSTANCE.getContext().getPackageName();
      Objects.requireNonNull(packageName);
      builder.packageName_ = packageName;
      builder.bitField0_ |= 8;
      builder.onChanged();
      OptionParams params = builder.buildPartial();
      if (params.isInitialized()) {
         return params;
      } else {
         throw new com.google.protobuf.UninitializedMessageException(params);
      }
   }
}
