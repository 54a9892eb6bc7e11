package com.oplus.sdp.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * Asks to hold a LAN connection with a device (field 1), forced or not (2).
 */
public final class LanConnectionHoldingParams extends LiteMessage<LanConnectionHoldingParams, LanConnectionHoldingParams.Builder> {
    public static final LanConnectionHoldingParams DEFAULT_INSTANCE = new LanConnectionHoldingParams();

    public String deviceId = "";
    public boolean forcedHolding = false;

    private LanConnectionHoldingParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public LanConnectionHoldingParams getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<LanConnectionHoldingParams> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (!deviceId.isEmpty()) {
            out.writeString(1, deviceId);
        }
        if (forcedHolding) {
            out.writeBool(2, forcedHolding);
        }
    }

    public static final class Builder extends LiteMessage.Builder<LanConnectionHoldingParams, Builder> {
        public int bitField0;
        public String deviceId = "";
        public boolean forcedHolding = false;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0 = 0;
            deviceId = "";
            forcedHolding = false;
            return this;
        }

        @Override
        public LanConnectionHoldingParams buildPartial() {
            LanConnectionHoldingParams message = new LanConnectionHoldingParams();
            if ((bitField0 & 0x1) != 0) {
                message.deviceId = deviceId;
            }
            if ((bitField0 & 0x2) != 0) {
                message.forcedHolding = forcedHolding;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(LanConnectionHoldingParams message) {
            if (!message.deviceId.isEmpty()) {
                deviceId = message.deviceId;
                bitField0 |= 0x1;
            }
            if (message.forcedHolding) {
                forcedHolding = message.forcedHolding;
                bitField0 |= 0x2;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 10:
                    deviceId = in.readStringRequireUtf8();
                    bitField0 |= 0x1;
                    return true;
                case 16:
                    forcedHolding = in.readBool();
                    bitField0 |= 0x2;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public LanConnectionHoldingParams getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
