package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.proto.OParser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * Whether a device supports a P2P physical link: a code (field 1) and the state (2).
 */
public final class P2pPhysicalSupportMessage extends LiteMessage<P2pPhysicalSupportMessage, P2pPhysicalSupportMessage.Builder> {
    public static final P2pPhysicalSupportMessage DEFAULT_INSTANCE = new P2pPhysicalSupportMessage();
    @SuppressWarnings("unchecked")
    public static final Parser<P2pPhysicalSupportMessage> PARSER = new OParser();

    public int code_ = 0;
    public boolean state_ = false;

    private P2pPhysicalSupportMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public P2pPhysicalSupportMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<P2pPhysicalSupportMessage> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (code_ != 0) {
            out.writeInt32(1, code_);
        }
        if (state_) {
            out.writeBool(2, state_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<P2pPhysicalSupportMessage, Builder> {
        public int code_ = 0;
        public boolean state_ = false;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            code_ = 0;
            state_ = false;
            return this;
        }

        @Override
        public P2pPhysicalSupportMessage buildPartial() {
            P2pPhysicalSupportMessage message = new P2pPhysicalSupportMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.code_ = code_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.state_ = state_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(P2pPhysicalSupportMessage message) {
            if (message.code_ != 0) {
                code_ = message.code_;
                bitField0_ |= 0x1;
            }
            if (message.state_) {
                state_ = message.state_;
                bitField0_ |= 0x2;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    code_ = in.readInt32();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    state_ = in.readBool();
                    bitField0_ |= 0x2;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public P2pPhysicalSupportMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
