package com.oplus.sdp.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * A device as the connection service describes it: id (field 1), name (2), device type major (3), address
 * (4), ProtoConnectState number (5), ProtoAccountState number (6), connectable (7), priority (8), ConnectionType
 * ordinals (9), version (10), model (11), ProtoDiscoveryType number (12) and extra text (13).
 */
public final class ProtoDevice extends LiteMessage<ProtoDevice, ProtoDevice.Builder> {
    public static final ProtoDevice DEFAULT_INSTANCE = new ProtoDevice();
    @SuppressWarnings("unchecked")
    public static final Parser<ProtoDevice> PARSER = new MessageParser();

    public String deviceId = "";
    public String name = "";
    public int deviceType_ = 0;
    public String address = "";
    public int state_ = 0;
    public int accountState_ = 0;
    public boolean connectable_ = false;
    public int priority_ = 0;
    public java.util.List<Integer> connectionTypes_ = java.util.Collections.emptyList();
    public int version_ = 0;
    public String deviceModel = "";
    public int discoveryType_ = 0;
    public String extra = "";

    private ProtoDevice() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getExtra() {
        return extra;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public ProtoDevice getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ProtoDevice> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!deviceId.isEmpty()) {
            out.writeString(1, deviceId);
        }
        if (!name.isEmpty()) {
            out.writeString(2, name);
        }
        if (deviceType_ != 0) {
            out.writeInt32(3, deviceType_);
        }
        if (!address.isEmpty()) {
            out.writeString(4, address);
        }
        if (state_ != 0) {
            out.writeEnum(5, state_);
        }
        if (accountState_ != 0) {
            out.writeEnum(6, accountState_);
        }
        if (connectable_) {
            out.writeBool(7, connectable_);
        }
        if (priority_ != 0) {
            out.writeInt32(8, priority_);
        }
        for (int value : connectionTypes_) {
            out.writeInt32(9, value);
        }
        if (version_ != 0) {
            out.writeInt32(10, version_);
        }
        if (!deviceModel.isEmpty()) {
            out.writeString(11, deviceModel);
        }
        if (discoveryType_ != 0) {
            out.writeEnum(12, discoveryType_);
        }
        if (!extra.isEmpty()) {
            out.writeString(13, extra);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ProtoDevice, Builder> {
        public String deviceId = "";
        public String name = "";
        public int deviceType_ = 0;
        public String address = "";
        public int state_ = 0;
        public int accountState_ = 0;
        public boolean connectable_ = false;
        public int priority_ = 0;
        public java.util.List<Integer> connectionTypes_ = java.util.Collections.emptyList();
        public int version_ = 0;
        public String deviceModel = "";
        public int discoveryType_ = 0;
        public String extra = "";

        private Builder() {
        }

        public void ensureConnectionTypesIsMutable() {
            if (!(connectionTypes_ instanceof java.util.ArrayList)) {
                connectionTypes_ = new java.util.ArrayList<>(connectionTypes_);
            }
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            deviceId = "";
            name = "";
            deviceType_ = 0;
            address = "";
            state_ = 0;
            accountState_ = 0;
            connectable_ = false;
            priority_ = 0;
            connectionTypes_ = java.util.Collections.emptyList();
            version_ = 0;
            deviceModel = "";
            discoveryType_ = 0;
            extra = "";
            return this;
        }

        @Override
        public ProtoDevice buildPartial() {
            ProtoDevice message = new ProtoDevice();
            if ((bitField0_ & 0x1) != 0) {
                message.deviceId = deviceId;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.name = name;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.deviceType_ = deviceType_;
            }
            if ((bitField0_ & 0x8) != 0) {
                message.address = address;
            }
            if ((bitField0_ & 0x10) != 0) {
                message.state_ = state_;
            }
            if ((bitField0_ & 0x20) != 0) {
                message.accountState_ = accountState_;
            }
            if ((bitField0_ & 0x40) != 0) {
                message.connectable_ = connectable_;
            }
            if ((bitField0_ & 0x80) != 0) {
                message.priority_ = priority_;
            }
            message.connectionTypes_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(connectionTypes_));
            if ((bitField0_ & 0x200) != 0) {
                message.version_ = version_;
            }
            if ((bitField0_ & 0x400) != 0) {
                message.deviceModel = deviceModel;
            }
            if ((bitField0_ & 0x800) != 0) {
                message.discoveryType_ = discoveryType_;
            }
            if ((bitField0_ & 0x1000) != 0) {
                message.extra = extra;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ProtoDevice message) {
            if (!message.deviceId.isEmpty()) {
                deviceId = message.deviceId;
                bitField0_ |= 0x1;
            }
            if (!message.name.isEmpty()) {
                name = message.name;
                bitField0_ |= 0x2;
            }
            if (message.deviceType_ != 0) {
                deviceType_ = message.deviceType_;
                bitField0_ |= 0x4;
            }
            if (!message.address.isEmpty()) {
                address = message.address;
                bitField0_ |= 0x8;
            }
            if (message.state_ != 0) {
                state_ = message.state_;
                bitField0_ |= 0x10;
            }
            if (message.accountState_ != 0) {
                accountState_ = message.accountState_;
                bitField0_ |= 0x20;
            }
            if (message.connectable_) {
                connectable_ = message.connectable_;
                bitField0_ |= 0x40;
            }
            if (message.priority_ != 0) {
                priority_ = message.priority_;
                bitField0_ |= 0x80;
            }
            if (!message.connectionTypes_.isEmpty()) {
                ensureConnectionTypesIsMutable();
                connectionTypes_.addAll(message.connectionTypes_);
            }
            if (message.version_ != 0) {
                version_ = message.version_;
                bitField0_ |= 0x200;
            }
            if (!message.deviceModel.isEmpty()) {
                deviceModel = message.deviceModel;
                bitField0_ |= 0x400;
            }
            if (message.discoveryType_ != 0) {
                discoveryType_ = message.discoveryType_;
                bitField0_ |= 0x800;
            }
            if (!message.extra.isEmpty()) {
                extra = message.extra;
                bitField0_ |= 0x1000;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    deviceId = in.readStringRequireUtf8();
                    bitField0_ |= 0x1;
                    return true;
                case 18:
                    name = in.readStringRequireUtf8();
                    bitField0_ |= 0x2;
                    return true;
                case 24:
                    deviceType_ = in.readInt32();
                    bitField0_ |= 0x4;
                    return true;
                case 34:
                    address = in.readStringRequireUtf8();
                    bitField0_ |= 0x8;
                    return true;
                case 40:
                    state_ = in.readEnum();
                    bitField0_ |= 0x10;
                    return true;
                case 48:
                    accountState_ = in.readEnum();
                    bitField0_ |= 0x20;
                    return true;
                case 56:
                    connectable_ = in.readBool();
                    bitField0_ |= 0x40;
                    return true;
                case 64:
                    priority_ = in.readInt32();
                    bitField0_ |= 0x80;
                    return true;
                case 72:
                    ensureConnectionTypesIsMutable();
                    connectionTypes_.add(in.readInt32());
                    return true;
                case 74: {
                    int limit = in.pushLimit(in.readRawVarint32());
                    ensureConnectionTypesIsMutable();
                    while (in.getBytesUntilLimit() > 0) {
                        connectionTypes_.add(in.readInt32());
                    }
                    in.popLimit(limit);
                    return true;
                }
                case 80:
                    version_ = in.readInt32();
                    bitField0_ |= 0x200;
                    return true;
                case 90:
                    deviceModel = in.readStringRequireUtf8();
                    bitField0_ |= 0x400;
                    return true;
                case 96:
                    discoveryType_ = in.readEnum();
                    bitField0_ |= 0x800;
                    return true;
                case 106:
                    extra = in.readStringRequireUtf8();
                    bitField0_ |= 0x1000;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ProtoDevice getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
