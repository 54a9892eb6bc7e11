package com.oplus.sdp.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.proto.IParser;

import java.io.IOException;

/**
 * A list of devices (field 1, each as ProtoDevice bytes).
 */
public final class DeviceListMessage extends LiteMessage<DeviceListMessage, DeviceListMessage.Builder> {
    public static final DeviceListMessage DEFAULT_INSTANCE = new DeviceListMessage();
    @SuppressWarnings("unchecked")
    public static final Parser<DeviceListMessage> PARSER = new IParser();

    public java.util.List<ByteString> devices_ = java.util.Collections.emptyList();

    private DeviceListMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public DeviceListMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<DeviceListMessage> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        for (ByteString value : devices_) {
            out.writeBytes(1, value);
        }
    }

    public static final class Builder extends LiteMessage.Builder<DeviceListMessage, Builder> {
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
        public DeviceListMessage buildPartial() {
            DeviceListMessage message = new DeviceListMessage();
            message.devices_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(devices_));
            return message;
        }

        @Override
        protected Builder mergeFromMessage(DeviceListMessage message) {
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
        public DeviceListMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
