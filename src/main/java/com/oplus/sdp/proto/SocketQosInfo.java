package com.oplus.sdp.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * The quality of a LAN socket as the connection service measures it: bandwidth (field 1), delay (2),
 * packet loss rate (3), peer IP (4), RSSI (5), the peer's RSSI (6) and the SocketStateProto number (7).
 */
public final class SocketQosInfo extends LiteMessage<SocketQosInfo, SocketQosInfo.Builder> {
    public static final SocketQosInfo DEFAULT_INSTANCE = new SocketQosInfo();
    @SuppressWarnings("unchecked")
    public static final Parser<SocketQosInfo> PARSER = new UParser();

    public int bandWidth = 0;
    public int delay = 0;
    public int packetLossRate = 0;
    public String peerIp = "";
    public int rssi = 0;
    public int remoteRssi = 0;
    public int socketState = 0;

    private SocketQosInfo() {
    }

    public String getPeerIp() {
        return peerIp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public SocketQosInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<SocketQosInfo> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (bandWidth != 0) {
            out.writeInt32(1, bandWidth);
        }
        if (delay != 0) {
            out.writeInt32(2, delay);
        }
        if (packetLossRate != 0) {
            out.writeInt32(3, packetLossRate);
        }
        if (!peerIp.isEmpty()) {
            out.writeString(4, peerIp);
        }
        if (rssi != 0) {
            out.writeInt32(5, rssi);
        }
        if (remoteRssi != 0) {
            out.writeInt32(6, remoteRssi);
        }
        if (socketState != 0) {
            out.writeEnum(7, socketState);
        }
    }

    public static final class Builder extends LiteMessage.Builder<SocketQosInfo, Builder> {
        public int bitField0;
        public int bandWidth = 0;
        public int delay = 0;
        public int packetLossRate = 0;
        public String peerIp = "";
        public int rssi = 0;
        public int remoteRssi = 0;
        public int socketState = 0;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0 = 0;
            bandWidth = 0;
            delay = 0;
            packetLossRate = 0;
            peerIp = "";
            rssi = 0;
            remoteRssi = 0;
            socketState = 0;
            return this;
        }

        @Override
        public SocketQosInfo buildPartial() {
            SocketQosInfo message = new SocketQosInfo();
            if ((bitField0 & 0x1) != 0) {
                message.bandWidth = bandWidth;
            }
            if ((bitField0 & 0x2) != 0) {
                message.delay = delay;
            }
            if ((bitField0 & 0x4) != 0) {
                message.packetLossRate = packetLossRate;
            }
            if ((bitField0 & 0x8) != 0) {
                message.peerIp = peerIp;
            }
            if ((bitField0 & 0x10) != 0) {
                message.rssi = rssi;
            }
            if ((bitField0 & 0x20) != 0) {
                message.remoteRssi = remoteRssi;
            }
            if ((bitField0 & 0x40) != 0) {
                message.socketState = socketState;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(SocketQosInfo message) {
            if (message.bandWidth != 0) {
                bandWidth = message.bandWidth;
                bitField0 |= 0x1;
            }
            if (message.delay != 0) {
                delay = message.delay;
                bitField0 |= 0x2;
            }
            if (message.packetLossRate != 0) {
                packetLossRate = message.packetLossRate;
                bitField0 |= 0x4;
            }
            if (!message.peerIp.isEmpty()) {
                peerIp = message.peerIp;
                bitField0 |= 0x8;
            }
            if (message.rssi != 0) {
                rssi = message.rssi;
                bitField0 |= 0x10;
            }
            if (message.remoteRssi != 0) {
                remoteRssi = message.remoteRssi;
                bitField0 |= 0x20;
            }
            if (message.socketState != 0) {
                socketState = message.socketState;
                bitField0 |= 0x40;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    bandWidth = in.readInt32();
                    bitField0 |= 0x1;
                    return true;
                case 16:
                    delay = in.readInt32();
                    bitField0 |= 0x2;
                    return true;
                case 24:
                    packetLossRate = in.readInt32();
                    bitField0 |= 0x4;
                    return true;
                case 34:
                    peerIp = in.readStringRequireUtf8();
                    bitField0 |= 0x8;
                    return true;
                case 40:
                    rssi = in.readInt32();
                    bitField0 |= 0x10;
                    return true;
                case 48:
                    remoteRssi = in.readInt32();
                    bitField0 |= 0x20;
                    return true;
                case 56:
                    socketState = in.readEnum();
                    bitField0 |= 0x40;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public SocketQosInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
