package com.oplus.pantaconnect.sdk.connectionservice.connection;

// Stand-in for the PantaConnect SDK's DeviceStateKt.

import com.oplus.sdp.protobuf.ProtoConnectState;

public final class DeviceStateKt {
   /** Each wire state maps to the DeviceState of the same name; UNRECOGNIZED gives UNKNOWN. */
   public static final DeviceState toExternalType(ProtoConnectState state) {
      switch (state) {
      case DISCOVERED:
         return DeviceState.DISCOVERED;
      case CONNECTED:
         return DeviceState.CONNECTED;
      case DISCONNECTED:
         return DeviceState.DISCONNECTED;
      case LOST:
         return DeviceState.LOST;
      default:
         return DeviceState.UNKNOWN;
      }
   }

   /** The wire state of a DeviceState; UNKNOWN gives UNRECOGNIZED. */
   public static final ProtoConnectState toProto(DeviceState state) {
      switch (state) {
      case DISCOVERED:
         return ProtoConnectState.DISCOVERED;
      case CONNECTED:
         return ProtoConnectState.CONNECTED;
      case DISCONNECTED:
         return ProtoConnectState.DISCONNECTED;
      case LOST:
         return ProtoConnectState.LOST;
      default:
         return ProtoConnectState.UNRECOGNIZED;
      }
   }
}
