package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * Asks for one status (field 2) of a device (field 1).
 */
public final class DeviceStatusMessage extends LiteMessage<DeviceStatusMessage, DeviceStatusMessage.Builder> {
    public static final DeviceStatusMessage DEFAULT_INSTANCE = new DeviceStatusMessage();

    public String deviceId_ = "";
    public String statusType_ = "";

    private DeviceStatusMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public DeviceStatusMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<DeviceStatusMessage> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!deviceId_.isEmpty()) {
            out.writeString(1, deviceId_);
        }
        if (!statusType_.isEmpty()) {
            out.writeString(2, statusType_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<DeviceStatusMessage, Builder> {
        public String deviceId_ = "";
        public String statusType_ = "";

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            deviceId_ = "";
            statusType_ = "";
            return this;
        }

        @Override
        public DeviceStatusMessage buildPartial() {
            DeviceStatusMessage message = new DeviceStatusMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.deviceId_ = deviceId_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.statusType_ = statusType_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(DeviceStatusMessage message) {
            if (!message.deviceId_.isEmpty()) {
                deviceId_ = message.deviceId_;
                bitField0_ |= 0x1;
            }
            if (!message.statusType_.isEmpty()) {
                statusType_ = message.statusType_;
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
                case 18:
                    statusType_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x2;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public DeviceStatusMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
