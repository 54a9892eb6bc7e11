/*
 * Converts between the DirectParams protobuf message and a DirectDecision value, field by field,
 * over the same ten string fields in both directions. options reads each field through its getter
 * and passes them to the DirectDecision constructor in a fixed order. toParams starts from a
 * builder of the default instance, writes each field directly, marks it present and notifies the
 * builder, then builds and checks the message.
 */
package com.oplus.pantaconnect.sdk.connectionservice.connection;

import com.google.protobuf.UninitializedMessageException;
import com.oplus.sdp.params.DirectParams;

public final class DirectDecisionKt {
   /**
    * The constructor arguments are positional, so their order must match the DirectDecision
    * constructor: mac address first, password last.
    */
   public static final DirectDecision options(DirectParams params) {
      String macAddress = params.getMacAddress();
      String advFreq = params.getAdvFreq();
      String remoteIp = params.getRemoteIp();
      String ssid = params.getSsid();
      String tag = params.getTag();
      String deviceId = params.getDeviceId();
      String kscAlias = params.getKscAlias();
      String deviceKsc = params.getDeviceKsc();
      String name = params.getName();
      String password = params.getPassword();
      return new DirectDecision(macAddress, advFreq, remoteIp, ssid, tag, deviceId, kscAlias, deviceKsc, name, password);
   }

   public static final DirectParams toParams(DirectDecision decision) {
      DirectParams.Builder builder = DirectParams.DEFAULT_INSTANCE.toBuilder();
      String value = decision.getMacAddress();
      String empty = "";
      // A null field is replaced by the empty string before it is stored, so the built message
      // never holds a null string; the same rule repeats for every field below.
      if (value == null) {
         value = "";
      }

      builder.macAddress_ = value;
      // Each field sets its own presence bit, from 1 for the mac address through 0x200 for the
      // password, ten bits in all, and onChanged is called after each write.
      builder.bitField0_ |= 1;
      builder.onChanged();
      value = decision.getAdvFreq();
      if (value == null) {
         value = "";
      }

      builder.advFreq_ = value;
      builder.bitField0_ |= 2;
      builder.onChanged();
      value = decision.getRemoteIp();
      if (value == null) {
         value = "";
      }

      builder.remoteIp_ = value;
      builder.bitField0_ |= 4;
      builder.onChanged();
      value = decision.getSsid();
      if (value == null) {
         value = "";
      }

      builder.ssid_ = value;
      builder.bitField0_ |= 8;
      builder.onChanged();
      value = decision.getTag();
      if (value == null) {
         value = "";
      }

      builder.tag_ = value;
      builder.bitField0_ |= 0x10;
      builder.onChanged();
      value = decision.getDeviceId();
      if (value == null) {
         value = "";
      }

      builder.deviceId_ = value;
      builder.bitField0_ |= 0x20;
      builder.onChanged();
      value = decision.getKscAlias();
      if (value == null) {
         value = "";
      }

      builder.kscAlias_ = value;
      builder.bitField0_ |= 0x40;
      builder.onChanged();
      value = decision.getDeviceKsc();
      if (value == null) {
         value = "";
      }

      builder.deviceKsc_ = value;
      builder.bitField0_ |= 0x80;
      builder.onChanged();
      value = decision.getName();
      if (value == null) {
         value = "";
      }

      builder.name_ = value;
      builder.bitField0_ |= 0x100;
      builder.onChanged();
      String password = decision.getPassword();
      // Same null-to-empty rule as the other fields, written with the empty default assigned first
      // and the password copied only when it is non-null.
      value = empty;
      if (password != null) {
         value = password;
      }

      builder.password_ = value;
      builder.bitField0_ |= 0x200;
      builder.onChanged();
      // buildPartial skips the initialization check, so it is done here explicitly; a message that
      // fails it raises UninitializedMessageException instead of being returned.
      DirectParams params = builder.buildPartial();
      if (params.isInitialized()) {
         return params;
      } else {
         throw new UninitializedMessageException(params);
      }
   }
}
