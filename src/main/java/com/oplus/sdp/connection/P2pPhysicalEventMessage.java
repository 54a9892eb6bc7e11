package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.proto.NParser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * A P2P physical-link event: 1 connected or 2 disconnected (field 1), the device (2, ProtoDevice
 * bytes) and a SealedResult carrying the connection info (3).
 */
public final class P2pPhysicalEventMessage extends LiteMessage<P2pPhysicalEventMessage, P2pPhysicalEventMessage.Builder> {
    public static final P2pPhysicalEventMessage DEFAULT_INSTANCE = new P2pPhysicalEventMessage();
    @SuppressWarnings("unchecked")
    public static final Parser<P2pPhysicalEventMessage> PARSER = new NParser();

    public int eventType_ = 0;
    public ByteString device_ = ByteString.EMPTY;
    public ByteString result_ = ByteString.EMPTY;

    private P2pPhysicalEventMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public P2pPhysicalEventMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<P2pPhysicalEventMessage> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (eventType_ != 0) {
            out.writeInt32(1, eventType_);
        }
        if (!device_.isEmpty()) {
            out.writeBytes(2, device_);
        }
        if (!result_.isEmpty()) {
            out.writeBytes(3, result_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<P2pPhysicalEventMessage, Builder> {
        public int eventType_ = 0;
        public ByteString device_ = ByteString.EMPTY;
        public ByteString result_ = ByteString.EMPTY;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            eventType_ = 0;
            device_ = ByteString.EMPTY;
            result_ = ByteString.EMPTY;
            return this;
        }

        @Override
        public P2pPhysicalEventMessage buildPartial() {
            P2pPhysicalEventMessage message = new P2pPhysicalEventMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.eventType_ = eventType_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.device_ = device_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.result_ = result_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(P2pPhysicalEventMessage message) {
            if (message.eventType_ != 0) {
                eventType_ = message.eventType_;
                bitField0_ |= 0x1;
            }
            if (!message.device_.isEmpty()) {
                device_ = message.device_;
                bitField0_ |= 0x2;
            }
            if (!message.result_.isEmpty()) {
                result_ = message.result_;
                bitField0_ |= 0x4;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    eventType_ = in.readInt32();
                    bitField0_ |= 0x1;
                    return true;
                case 18:
                    device_ = in.readBytes();
                    bitField0_ |= 0x2;
                    return true;
                case 26:
                    result_ = in.readBytes();
                    bitField0_ |= 0x4;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public P2pPhysicalEventMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
