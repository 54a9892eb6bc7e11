package com.oplus.sdp.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * A global device discovery: the client's key (field 1), the ProtoDiscoveryType number (2), the
 * device type majors wanted (3), the DiscoveryScanModeMessage number (4) and how long in ms (5).
 */
public final class DiscoveryParamsMessage extends LiteMessage<DiscoveryParamsMessage, DiscoveryParamsMessage.Builder> {
    public static final DiscoveryParamsMessage DEFAULT_INSTANCE = new DiscoveryParamsMessage();

    public String unique_ = "";
    public int discoveryStrategy_ = 0;
    public java.util.List<Integer> deviceTypes_ = java.util.Collections.emptyList();
    public int scanMode_ = 0;
    public long durationMillis_ = 0L;

    private DiscoveryParamsMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public DiscoveryParamsMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<DiscoveryParamsMessage> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!unique_.isEmpty()) {
            out.writeString(1, unique_);
        }
        if (discoveryStrategy_ != 0) {
            out.writeEnum(2, discoveryStrategy_);
        }
        for (int value : deviceTypes_) {
            out.writeInt32(3, value);
        }
        if (scanMode_ != 0) {
            out.writeEnum(4, scanMode_);
        }
        if (durationMillis_ != 0L) {
            out.writeInt64(5, durationMillis_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<DiscoveryParamsMessage, Builder> {
        public String unique_ = "";
        public int discoveryStrategy_ = 0;
        public java.util.List<Integer> deviceTypes_ = java.util.Collections.emptyList();
        public int scanMode_ = 0;
        public long durationMillis_ = 0L;

        private Builder() {
        }

        public void ensureDeviceTypesIsMutable() {
            if (!(deviceTypes_ instanceof java.util.ArrayList)) {
                deviceTypes_ = new java.util.ArrayList<>(deviceTypes_);
            }
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            unique_ = "";
            discoveryStrategy_ = 0;
            deviceTypes_ = java.util.Collections.emptyList();
            scanMode_ = 0;
            durationMillis_ = 0L;
            return this;
        }

        @Override
        public DiscoveryParamsMessage buildPartial() {
            DiscoveryParamsMessage message = new DiscoveryParamsMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.unique_ = unique_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.discoveryStrategy_ = discoveryStrategy_;
            }
            message.deviceTypes_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(deviceTypes_));
            if ((bitField0_ & 0x8) != 0) {
                message.scanMode_ = scanMode_;
            }
            if ((bitField0_ & 0x10) != 0) {
                message.durationMillis_ = durationMillis_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(DiscoveryParamsMessage message) {
            if (!message.unique_.isEmpty()) {
                unique_ = message.unique_;
                bitField0_ |= 0x1;
            }
            if (message.discoveryStrategy_ != 0) {
                discoveryStrategy_ = message.discoveryStrategy_;
                bitField0_ |= 0x2;
            }
            if (!message.deviceTypes_.isEmpty()) {
                ensureDeviceTypesIsMutable();
                deviceTypes_.addAll(message.deviceTypes_);
            }
            if (message.scanMode_ != 0) {
                scanMode_ = message.scanMode_;
                bitField0_ |= 0x8;
            }
            if (message.durationMillis_ != 0L) {
                durationMillis_ = message.durationMillis_;
                bitField0_ |= 0x10;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    unique_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    discoveryStrategy_ = in.readEnum();
                    bitField0_ |= 0x2;
                    return true;
                case 24:
                    ensureDeviceTypesIsMutable();
                    deviceTypes_.add(in.readInt32());
                    return true;
                case 26: {
                    int limit = in.pushLimit(in.readRawVarint32());
                    ensureDeviceTypesIsMutable();
                    while (in.getBytesUntilLimit() > 0) {
                        deviceTypes_.add(in.readInt32());
                    }
                    in.popLimit(limit);
                    return true;
                }
                case 32:
                    scanMode_ = in.readEnum();
                    bitField0_ |= 0x8;
                    return true;
                case 40:
                    durationMillis_ = in.readInt64();
                    bitField0_ |= 0x10;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public DiscoveryParamsMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
