package com.oplus.sdp.params;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.proto.TParser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * How to connect to a global device: the ConnectType number (field 1), the ChannelType ordinal (2),
 * option flags (3, absent when none), a direct decision (4, absent when none) and the device (5, ProtoDevice bytes).
 */
public final class ConnectOptionsProto extends LiteMessage<ConnectOptionsProto, ConnectOptionsProto.Builder> {
    public static final ConnectOptionsProto DEFAULT_INSTANCE = new ConnectOptionsProto();
    @SuppressWarnings("unchecked")
    public static final Parser<ConnectOptionsProto> PARSER = new TParser();

    public int connectType_ = 0;
    public int channelType_ = 0;
    public OptionParams optionParams = null;
    public DirectParams directParams = null;
    public ByteString device_ = ByteString.EMPTY;

    private ConnectOptionsProto() {
    }

    public OptionParams getOptionParams() {
        return optionParams;
    }

    public DirectParams getDirectParams() {
        return directParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public ConnectOptionsProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ConnectOptionsProto> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (connectType_ != 0) {
            out.writeEnum(1, connectType_);
        }
        if (channelType_ != 0) {
            out.writeEnum(2, channelType_);
        }
        if (optionParams != null) {
            out.writeMessage(3, optionParams);
        }
        if (directParams != null) {
            out.writeMessage(4, directParams);
        }
        if (!device_.isEmpty()) {
            out.writeBytes(5, device_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ConnectOptionsProto, Builder> {
        public int connectType_ = 0;
        public int channelType_ = 0;
        public OptionParams optionParams = null;
        public DirectParams directParams = null;
        public ByteString device_ = ByteString.EMPTY;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            connectType_ = 0;
            channelType_ = 0;
            optionParams = null;
            directParams = null;
            device_ = ByteString.EMPTY;
            return this;
        }

        @Override
        public ConnectOptionsProto buildPartial() {
            ConnectOptionsProto message = new ConnectOptionsProto();
            if ((bitField0_ & 0x1) != 0) {
                message.connectType_ = connectType_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.channelType_ = channelType_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.optionParams = optionParams;
            }
            if ((bitField0_ & 0x8) != 0) {
                message.directParams = directParams;
            }
            if ((bitField0_ & 0x10) != 0) {
                message.device_ = device_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ConnectOptionsProto message) {
            if (message.connectType_ != 0) {
                connectType_ = message.connectType_;
                bitField0_ |= 0x1;
            }
            if (message.channelType_ != 0) {
                channelType_ = message.channelType_;
                bitField0_ |= 0x2;
            }
            if (message.optionParams != null) {
                optionParams = message.optionParams;
                bitField0_ |= 0x4;
            }
            if (message.directParams != null) {
                directParams = message.directParams;
                bitField0_ |= 0x8;
            }
            if (!message.device_.isEmpty()) {
                device_ = message.device_;
                bitField0_ |= 0x10;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    connectType_ = in.readEnum();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    channelType_ = in.readEnum();
                    bitField0_ |= 0x2;
                    return true;
                case 26:
                    optionParams = OptionParams.DEFAULT_INSTANCE.toBuilder().mergeFrom(in.readBytes()).buildPartial();
                    bitField0_ |= 0x4;
                    return true;
                case 34:
                    directParams = DirectParams.DEFAULT_INSTANCE.toBuilder().mergeFrom(in.readBytes()).buildPartial();
                    bitField0_ |= 0x8;
                    return true;
                case 42:
                    device_ = in.readBytes();
                    bitField0_ |= 0x10;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ConnectOptionsProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
