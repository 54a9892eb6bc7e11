package com.oplus.sdp.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * Asks the connection service to hold (or stop holding) a connection: the device (field 1), the
 * ConnectType number (2), whether holding is forced (3) and the asking process's pid (4).
 */
public final class ConnectionRequest extends LiteMessage<ConnectionRequest, ConnectionRequest.Builder> {
    public static final ConnectionRequest DEFAULT_INSTANCE = new ConnectionRequest();

    public String dvd_ = "";
    public int connectionType_ = 0;
    public boolean forcedHolding_ = false;
    public int pid_ = 0;

    private ConnectionRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public ConnectionRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ConnectionRequest> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!dvd_.isEmpty()) {
            out.writeString(1, dvd_);
        }
        if (connectionType_ != 0) {
            out.writeEnum(2, connectionType_);
        }
        if (forcedHolding_) {
            out.writeBool(3, forcedHolding_);
        }
        if (pid_ != 0) {
            out.writeInt32(4, pid_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ConnectionRequest, Builder> {
        public String dvd_ = "";
        public int connectionType_ = 0;
        public boolean forcedHolding_ = false;
        public int pid_ = 0;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            dvd_ = "";
            connectionType_ = 0;
            forcedHolding_ = false;
            pid_ = 0;
            return this;
        }

        @Override
        public ConnectionRequest buildPartial() {
            ConnectionRequest message = new ConnectionRequest();
            if ((bitField0_ & 0x1) != 0) {
                message.dvd_ = dvd_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.connectionType_ = connectionType_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.forcedHolding_ = forcedHolding_;
            }
            if ((bitField0_ & 0x8) != 0) {
                message.pid_ = pid_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ConnectionRequest message) {
            if (!message.dvd_.isEmpty()) {
                dvd_ = message.dvd_;
                bitField0_ |= 0x1;
            }
            if (message.connectionType_ != 0) {
                connectionType_ = message.connectionType_;
                bitField0_ |= 0x2;
            }
            if (message.forcedHolding_) {
                forcedHolding_ = message.forcedHolding_;
                bitField0_ |= 0x4;
            }
            if (message.pid_ != 0) {
                pid_ = message.pid_;
                bitField0_ |= 0x8;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    dvd_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    connectionType_ = in.readEnum();
                    bitField0_ |= 0x2;
                    return true;
                case 24:
                    forcedHolding_ = in.readBool();
                    bitField0_ |= 0x4;
                    return true;
                case 32:
                    pid_ = in.readInt32();
                    bitField0_ |= 0x8;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ConnectionRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
