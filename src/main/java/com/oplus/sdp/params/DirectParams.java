package com.oplus.sdp.params;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * The details of a direct connection decided beforehand, as ten strings (fields 1 to 10).
 */
public final class DirectParams extends LiteMessage<DirectParams, DirectParams.Builder> {
    public static final DirectParams DEFAULT_INSTANCE = new DirectParams();

    public String macAddress_ = "";
    public String advFreq_ = "";
    public String remoteIp_ = "";
    public String ssid_ = "";
    public String tag_ = "";
    public String deviceId_ = "";
    public String kscAlias_ = "";
    public String deviceKsc_ = "";
    public String name_ = "";
    public String password_ = "";

    private DirectParams() {
    }

    public String getMacAddress() {
        return macAddress_;
    }

    public String getAdvFreq() {
        return advFreq_;
    }

    public String getRemoteIp() {
        return remoteIp_;
    }

    public String getSsid() {
        return ssid_;
    }

    public String getTag() {
        return tag_;
    }

    public String getDeviceId() {
        return deviceId_;
    }

    public String getKscAlias() {
        return kscAlias_;
    }

    public String getDeviceKsc() {
        return deviceKsc_;
    }

    public String getName() {
        return name_;
    }

    public String getPassword() {
        return password_;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public DirectParams getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<DirectParams> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!macAddress_.isEmpty()) {
            out.writeString(1, macAddress_);
        }
        if (!advFreq_.isEmpty()) {
            out.writeString(2, advFreq_);
        }
        if (!remoteIp_.isEmpty()) {
            out.writeString(3, remoteIp_);
        }
        if (!ssid_.isEmpty()) {
            out.writeString(4, ssid_);
        }
        if (!tag_.isEmpty()) {
            out.writeString(5, tag_);
        }
        if (!deviceId_.isEmpty()) {
            out.writeString(6, deviceId_);
        }
        if (!kscAlias_.isEmpty()) {
            out.writeString(7, kscAlias_);
        }
        if (!deviceKsc_.isEmpty()) {
            out.writeString(8, deviceKsc_);
        }
        if (!name_.isEmpty()) {
            out.writeString(9, name_);
        }
        if (!password_.isEmpty()) {
            out.writeString(10, password_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<DirectParams, Builder> {
        public String macAddress_ = "";
        public String advFreq_ = "";
        public String remoteIp_ = "";
        public String ssid_ = "";
        public String tag_ = "";
        public String deviceId_ = "";
        public String kscAlias_ = "";
        public String deviceKsc_ = "";
        public String name_ = "";
        public String password_ = "";

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            macAddress_ = "";
            advFreq_ = "";
            remoteIp_ = "";
            ssid_ = "";
            tag_ = "";
            deviceId_ = "";
            kscAlias_ = "";
            deviceKsc_ = "";
            name_ = "";
            password_ = "";
            return this;
        }

        @Override
        public DirectParams buildPartial() {
            DirectParams message = new DirectParams();
            if ((bitField0_ & 0x1) != 0) {
                message.macAddress_ = macAddress_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.advFreq_ = advFreq_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.remoteIp_ = remoteIp_;
            }
            if ((bitField0_ & 0x8) != 0) {
                message.ssid_ = ssid_;
            }
            if ((bitField0_ & 0x10) != 0) {
                message.tag_ = tag_;
            }
            if ((bitField0_ & 0x20) != 0) {
                message.deviceId_ = deviceId_;
            }
            if ((bitField0_ & 0x40) != 0) {
                message.kscAlias_ = kscAlias_;
            }
            if ((bitField0_ & 0x80) != 0) {
                message.deviceKsc_ = deviceKsc_;
            }
            if ((bitField0_ & 0x100) != 0) {
                message.name_ = name_;
            }
            if ((bitField0_ & 0x200) != 0) {
                message.password_ = password_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(DirectParams message) {
            if (!message.macAddress_.isEmpty()) {
                macAddress_ = message.macAddress_;
                bitField0_ |= 0x1;
            }
            if (!message.advFreq_.isEmpty()) {
                advFreq_ = message.advFreq_;
                bitField0_ |= 0x2;
            }
            if (!message.remoteIp_.isEmpty()) {
                remoteIp_ = message.remoteIp_;
                bitField0_ |= 0x4;
            }
            if (!message.ssid_.isEmpty()) {
                ssid_ = message.ssid_;
                bitField0_ |= 0x8;
            }
            if (!message.tag_.isEmpty()) {
                tag_ = message.tag_;
                bitField0_ |= 0x10;
            }
            if (!message.deviceId_.isEmpty()) {
                deviceId_ = message.deviceId_;
                bitField0_ |= 0x20;
            }
            if (!message.kscAlias_.isEmpty()) {
                kscAlias_ = message.kscAlias_;
                bitField0_ |= 0x40;
            }
            if (!message.deviceKsc_.isEmpty()) {
                deviceKsc_ = message.deviceKsc_;
                bitField0_ |= 0x80;
            }
            if (!message.name_.isEmpty()) {
                name_ = message.name_;
                bitField0_ |= 0x100;
            }
            if (!message.password_.isEmpty()) {
                password_ = message.password_;
                bitField0_ |= 0x200;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    macAddress_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x1;
                    return true;
                case 18:
                    advFreq_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x2;
                    return true;
                case 26:
                    remoteIp_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x4;
                    return true;
                case 34:
                    ssid_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x8;
                    return true;
                case 42:
                    tag_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x10;
                    return true;
                case 50:
                    deviceId_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x20;
                    return true;
                case 58:
                    kscAlias_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x40;
                    return true;
                case 66:
                    deviceKsc_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x80;
                    return true;
                case 74:
                    name_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x100;
                    return true;
                case 82:
                    password_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x200;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public DirectParams getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
