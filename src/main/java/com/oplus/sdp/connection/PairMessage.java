package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * A pairing confirmation: the device (field 1, ProtoDevice bytes), the {@link PairActionMessage} number
 * (2) and the {@link PairConfirmType} number (3).
 */
public final class PairMessage extends LiteMessage<PairMessage, PairMessage.Builder> {
    public static final PairMessage DEFAULT_INSTANCE = new PairMessage();

    public ByteString device_ = ByteString.EMPTY;
    public int action_ = 0;
    public int confirmType_ = 0;

    private PairMessage() {
    }

    /** Which flow a confirmation answers. */
    public enum PairConfirmType {
        CONFIRM_FOR_ADVERTISE,
        CONFIRM_FOR_QR_CODE,
        CONFIRM_FOR_QR_CODE_COMPAT_P2P;

        public int getNumber() {
            return ordinal();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public PairMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<PairMessage> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!device_.isEmpty()) {
            out.writeBytes(1, device_);
        }
        if (action_ != 0) {
            out.writeEnum(2, action_);
        }
        if (confirmType_ != 0) {
            out.writeEnum(3, confirmType_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<PairMessage, Builder> {
        public ByteString device_ = ByteString.EMPTY;
        public int action_ = 0;
        public int confirmType_ = 0;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            device_ = ByteString.EMPTY;
            action_ = 0;
            confirmType_ = 0;
            return this;
        }

        @Override
        public PairMessage buildPartial() {
            PairMessage message = new PairMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.device_ = device_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.action_ = action_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.confirmType_ = confirmType_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(PairMessage message) {
            if (!message.device_.isEmpty()) {
                device_ = message.device_;
                bitField0_ |= 0x1;
            }
            if (message.action_ != 0) {
                action_ = message.action_;
                bitField0_ |= 0x2;
            }
            if (message.confirmType_ != 0) {
                confirmType_ = message.confirmType_;
                bitField0_ |= 0x4;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    device_ = in.readBytes();
                    bitField0_ |= 0x1;
                    return true;
                case 16:
                    action_ = in.readEnum();
                    bitField0_ |= 0x2;
                    return true;
                case 24:
                    confirmType_ = in.readEnum();
                    bitField0_ |= 0x4;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public PairMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
