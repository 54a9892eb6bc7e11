package com.oplus.sdp.params;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * Option flags of a connection request: force (field 1), blacklist the device (2), close all others
 * (3), and the sender's package (4) and pid (5).
 */
public final class OptionParams extends LiteMessage<OptionParams, OptionParams.Builder> {
    public static final OptionParams DEFAULT_INSTANCE = new OptionParams();

    public boolean force_ = false;
    public boolean addBlacklist_ = false;
    public boolean closeAll_ = false;
    public String packageName_ = "";
    public int pid_ = 0;

    private OptionParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public OptionParams getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<OptionParams> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (force_) {
            out.writeBool(1, force_);
        }
        if (addBlacklist_) {
            out.writeBool(2, addBlacklist_);
        }
        if (closeAll_) {
            out.writeBool(3, closeAll_);
        }
        if (!packageName_.isEmpty()) {
            out.writeString(4, packageName_);
        }
        if (pid_ != 0) {
            out.writeInt32(5, pid_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<OptionParams, Builder> {
        public boolean force_ = false;
        public boolean addBlacklist_ = false;
        public boolean closeAll_ = false;
        public String packageName_ = "";
        public int pid_ = 0;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            force_ = false;
            addBlacklist_ = false;
            closeAll_ = false;
            packageName_ = "";
            pid_ = 0;
            return this;
        }

        @Override
        public OptionParams buildPartial() {
            OptionParams message = new OptionParams();
            if ((bitField0_ & 0x1) != 0) {
                message.force_ = force_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.addBlacklist_ = addBlacklist_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.closeAll_ = closeAll_;
            }
            if ((bitField0_ & 0x8) != 0) {
                message.packageName_ = packageName_;
            }
            if ((bitField0_ & 0x10) != 0) {
                message.pid_ = pid_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(OptionParams message) {
            if (message.force_) {
                force_ = message.force_;
                bitField0_ |= 0x1;
            }
            if (message.addBlacklist_) {
                addBlacklist_ = message.addBlacklist_;
                bitField0_ |= 0x2;
            }
            if (message.closeAll_) {
                closeAll_ = message.closeAll_;
                bitField0_ |= 0x4;
            }
            if (!message.packageName_.isEmpty()) {
                packageName_ = message.packageName_;
                bitField0_ |= 0x8;
            }
            if (message.pid_ != 0) {
                pid_ = message.pid_;
                bitField0_ |= 0x10;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    force_ = in.readBool();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    addBlacklist_ = in.readBool();
                    bitField0_ |= 0x2;
                    return true;
                case 24:
                    closeAll_ = in.readBool();
                    bitField0_ |= 0x4;
                    return true;
                case 34:
                    packageName_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x8;
                    return true;
                case 40:
                    pid_ = in.readInt32();
                    bitField0_ |= 0x10;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public OptionParams getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
