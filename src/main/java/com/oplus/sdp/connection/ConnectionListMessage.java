package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * Asks for the connections held with a device (field 1), of one ConnectType number (2; -1 for any).
 */
public final class ConnectionListMessage extends LiteMessage<ConnectionListMessage, ConnectionListMessage.Builder> {
    public static final ConnectionListMessage DEFAULT_INSTANCE = new ConnectionListMessage();

    public String deviceId_ = "";
    public int connectionType_ = 0;

    private ConnectionListMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public ConnectionListMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ConnectionListMessage> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!deviceId_.isEmpty()) {
            out.writeString(1, deviceId_);
        }
        if (connectionType_ != 0) {
            out.writeInt32(2, connectionType_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ConnectionListMessage, Builder> {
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
        public ConnectionListMessage buildPartial() {
            ConnectionListMessage message = new ConnectionListMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.deviceId_ = deviceId_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.connectionType_ = connectionType_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ConnectionListMessage message) {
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
                    connectionType_ = in.readInt32();
                    bitField0_ |= 0x2;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ConnectionListMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
