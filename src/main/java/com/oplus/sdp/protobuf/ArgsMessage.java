package com.oplus.sdp.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * The devices a probe asks about (field 1, each as ProtoDevice bytes).
 */
public final class ArgsMessage extends LiteMessage<ArgsMessage, ArgsMessage.Builder> {
    public static final ArgsMessage DEFAULT_INSTANCE = new ArgsMessage();

    public java.util.List<ByteString> devices_ = java.util.Collections.emptyList();

    private ArgsMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public ArgsMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ArgsMessage> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        for (ByteString value : devices_) {
            out.writeBytes(1, value);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ArgsMessage, Builder> {
        public java.util.List<ByteString> devices_ = java.util.Collections.emptyList();

        private Builder() {
        }

        public void ensureDevicesIsMutable() {
            if (!(devices_ instanceof java.util.ArrayList)) {
                devices_ = new java.util.ArrayList<>(devices_);
            }
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            devices_ = java.util.Collections.emptyList();
            return this;
        }

        @Override
        public ArgsMessage buildPartial() {
            ArgsMessage message = new ArgsMessage();
            message.devices_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(devices_));
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ArgsMessage message) {
            if (!message.devices_.isEmpty()) {
                ensureDevicesIsMutable();
                devices_.addAll(message.devices_);
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    ensureDevicesIsMutable();
                    devices_.add(in.readBytes());
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ArgsMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
