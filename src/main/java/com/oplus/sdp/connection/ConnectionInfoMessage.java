package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.proto.KParser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * A connection held with a device: the device id (field 1) and the ConnectType number of the link (2).
 */
public final class ConnectionInfoMessage extends LiteMessage<ConnectionInfoMessage, ConnectionInfoMessage.Builder> {
    public static final ConnectionInfoMessage DEFAULT_INSTANCE = new ConnectionInfoMessage();
    @SuppressWarnings("unchecked")
    public static final Parser<ConnectionInfoMessage> PARSER = new KParser();

    public String deviceId_ = "";
    public int connectionType_ = 0;

    private ConnectionInfoMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public ConnectionInfoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ConnectionInfoMessage> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!deviceId_.isEmpty()) {
            out.writeString(1, deviceId_);
        }
        if (connectionType_ != 0) {
            out.writeEnum(2, connectionType_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ConnectionInfoMessage, Builder> {
        public String deviceId_ = "";
        public int connectionType_ = 0;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            deviceId_ = "";
            connectionType_ = 0;
            return this;
        }

        @Override
        public ConnectionInfoMessage buildPartial() {
            ConnectionInfoMessage message = new ConnectionInfoMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.deviceId_ = deviceId_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.connectionType_ = connectionType_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ConnectionInfoMessage message) {
            if (!message.deviceId_.isEmpty()) {
                deviceId_ = message.deviceId_;
                bitField0_ |= 0x1;
            }
            if (message.connectionType_ != 0) {
                connectionType_ = message.connectionType_;
                bitField0_ |= 0x2;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    deviceId_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    connectionType_ = in.readEnum();
                    bitField0_ |= 0x2;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ConnectionInfoMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
