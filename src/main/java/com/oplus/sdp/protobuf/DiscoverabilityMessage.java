package com.oplus.sdp.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Makes this device discoverable or not: its device type major (field 1), on/off (2) and for how
 * long in ms (3).
 */
public final class DiscoverabilityMessage extends LiteMessage<DiscoverabilityMessage, DiscoverabilityMessage.Builder> {
    public static final DiscoverabilityMessage DEFAULT_INSTANCE = new DiscoverabilityMessage();

    public int deviceType_ = 0;
    public boolean enabled_ = false;
    public long durationMillis_ = 0L;

    private DiscoverabilityMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public DiscoverabilityMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<DiscoverabilityMessage> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (deviceType_ != 0) {
            out.writeInt32(1, deviceType_);
        }
        if (enabled_) {
            out.writeBool(2, enabled_);
        }
        if (durationMillis_ != 0L) {
            out.writeInt64(3, durationMillis_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<DiscoverabilityMessage, Builder> {
        public int deviceType_ = 0;
        public boolean enabled_ = false;
        public long durationMillis_ = 0L;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            deviceType_ = 0;
            enabled_ = false;
            durationMillis_ = 0L;
            return this;
        }

        @Override
        public DiscoverabilityMessage buildPartial() {
            DiscoverabilityMessage message = new DiscoverabilityMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.deviceType_ = deviceType_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.enabled_ = enabled_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.durationMillis_ = durationMillis_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(DiscoverabilityMessage message) {
            if (message.deviceType_ != 0) {
                deviceType_ = message.deviceType_;
                bitField0_ |= 0x1;
            }
            if (message.enabled_) {
                enabled_ = message.enabled_;
                bitField0_ |= 0x2;
            }
            if (message.durationMillis_ != 0L) {
                durationMillis_ = message.durationMillis_;
                bitField0_ |= 0x4;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    deviceType_ = in.readInt32();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    enabled_ = in.readBool();
                    bitField0_ |= 0x2;
                    return true;
                case 24:
                    durationMillis_ = in.readInt64();
                    bitField0_ |= 0x4;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public DiscoverabilityMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
