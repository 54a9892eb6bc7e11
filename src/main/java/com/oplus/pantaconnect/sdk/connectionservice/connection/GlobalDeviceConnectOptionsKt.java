/*
 * Builds GlobalDeviceConnectOptions from a ConnectOptionsProto message or its serialized bytes.
 * The nested option and direct parameters are converted by their own converters, and the two
 * numeric type fields are mapped to enums.
 */
package com.oplus.pantaconnect.sdk.connectionservice.connection;

import com.google.protobuf.InvalidProtocolBufferException;
import com.oplus.pantaconnect.agents.ConnectType;
import com.oplus.pantaconnect.sdk.connection.ConnectionType;
import com.oplus.pantaconnect.sdk.connection.ConnectionTypeKt;
import com.oplus.sdp.params.ConnectOptionsProto;

public final class GlobalDeviceConnectOptionsKt {
   public static final GlobalDeviceConnectOptions options(ConnectOptionsProto proto) {
      OptionExtensionArgs args;
      // Each nested message is converted only when its getter returns non-null; otherwise the
      // matching argument is passed as null.
      if (proto.getOptionParams() != null) {
         args = OptionExtensionArgsKt.options(proto.getOptionParams());
      } else {
         args = null;
      }

      DirectDecision decision;
      if (proto.getDirectParams() != null) {
         decision = DirectDecisionKt.options(proto.getDirectParams());
      } else {
         decision = null;
      }

      ConnectionType connectionType = ConnectionTypeKt.toConnectionType(ConnectType.forNumber(proto.connectType_));
      // The stored number is used directly as a ChannelType ordinal, so a number outside 0 to
      // values().length - 1 throws ArrayIndexOutOfBoundsException.
      ChannelType channelType = ChannelType.values()[proto.channelType_];
      return new GlobalDeviceConnectOptions(connectionType, channelType, args, decision);
   }

   public static final GlobalDeviceConnectOptions toGlobalDeviceConnectOptions(byte[] bytes) throws InvalidProtocolBufferException {
      return options((ConnectOptionsProto)ConnectOptionsProto.PARSER.parseFrom(bytes));
   }
}
