/*
 * Static helpers that convert between SDK LAN types and protobuf messages. One builds a
 * LanConnectionHoldingParams from holding options, one copies a SocketQosInfo into a new
 * SocketQos, and one reads an int from a byte array. They share no state and can be called in any
 * order.
 */
package com.oplus.pantaconnect.sdk.connectionservice.lan;

import com.google.protobuf.UninitializedMessageException;
import com.oplus.sdp.proto.LanConnectionHoldingParams;
import com.oplus.sdp.proto.SocketQosInfo;
import com.oplus.sdp.proto.SocketStateProto;

import java.nio.ByteBuffer;

public final class LanExtensionKt {

    public static final LanConnectionHoldingParams toLanConnectionHoldingParams(LanConnectionHoldingOptions lanConnectionHoldingOptions) {
        LanConnectionHoldingParams.Builder builder = LanConnectionHoldingParams.DEFAULT_INSTANCE.toBuilder();
        String deviceId = lanConnectionHoldingOptions.getDeviceId();
        // getClass() throws NullPointerException on a null device id before the builder is
        // changed.
        deviceId.getClass();
        // Sets presence bit 1 for deviceId, and later bit 2 for forcedHolding, calling onChanged
        // after each field.
        builder.bitField0 |= 1;
        builder.deviceId = deviceId;
        builder.onChanged();
        boolean isForcedHolding = lanConnectionHoldingOptions.isForcedHolding();
        builder.bitField0 |= 2;
        builder.forcedHolding = isForcedHolding;
        builder.onChanged();
        LanConnectionHoldingParams params = builder.buildPartial();
        // buildPartial plus this check does what build() does: it throws if required fields are
        // unset.
        if (!params.isInitialized()) {
            throw new UninitializedMessageException(params);
        }
        return params;
    }

    public static final SocketQos toSocketQos(SocketQosInfo socketQosInfo) {
        SocketQos socketQos = new SocketQos();
        socketQos.setBandWidth(socketQosInfo.bandWidth);
        socketQos.setDelay(socketQosInfo.delay);
        socketQos.setPacketLossRate(socketQosInfo.packetLossRate);
        socketQos.setPeerIp(socketQosInfo.getPeerIp());
        socketQos.setRssi(socketQosInfo.rssi);
        socketQos.setRemoteRssi(socketQosInfo.remoteRssi);
        // Picks the SocketState whose ordinal matches the proto socket state
        SocketState[] values = SocketState.values();
        int length = values.length;
        // Raw values 0, 1 and 2 map to SOCKET_INVALID, SOCKET_SPEED_TESTING and
        // SOCKET_QOS_AVAILABLE, and anything else maps to UNRECOGNIZED. For example, a raw value
        // of 2 selects the SocketState whose ordinal equals SOCKET_QOS_AVAILABLE's ordinal.
        for (int i = 0; i < length; i++) {
            SocketState state = values[i];
            int id = state.ordinal();
            int socketState = socketQosInfo.socketState;
            SocketStateProto socketStateProto = null;
            if (socketState != 0) {
                if (socketState != 1) {
                    if (socketState != 2) {
                        socketStateProto = null;
                    } else {
                        socketStateProto = SocketStateProto.SOCKET_QOS_AVAILABLE;
                    }
                } else {
                    socketStateProto = SocketStateProto.SOCKET_SPEED_TESTING;
                }
            } else {
                socketStateProto = SocketStateProto.SOCKET_INVALID;
            }
            if (socketStateProto == null) {
                socketStateProto = SocketStateProto.UNRECOGNIZED;
            }
            if (id == socketStateProto.ordinal()) {
                socketQos.setSocketState(state);
                return socketQos;
            }
        }
        // Reached when no SocketState ordinal matches, in which case socketState stays unset.
        return socketQos;
    }

    public static final int toInt(byte[] bytes) {
        if (bytes != null) {
            // ByteBuffer is big-endian by default, so {0,0,1,0} gives 256. Bytes after the first
            // four are ignored, and fewer than four throws BufferUnderflowException.
            return ByteBuffer.wrap(bytes).getInt();
        }
        // A null array yields 0, the same result as an encoded zero.
        return 0;
    }
}
