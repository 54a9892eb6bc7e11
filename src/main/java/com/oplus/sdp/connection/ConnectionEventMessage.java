package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.proto.JParser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * A global-device connection event from the connection service: what happened (field 1,
 * an {@link EventType} number), the device it concerns (2, ProtoDevice bytes) and a SealedResult (3).
 */
public final class ConnectionEventMessage extends LiteMessage<ConnectionEventMessage, ConnectionEventMessage.Builder> {
    public static final ConnectionEventMessage DEFAULT_INSTANCE = new ConnectionEventMessage();
    @SuppressWarnings("unchecked")
    public static final Parser<ConnectionEventMessage> PARSER = new JParser();

    public int eventType_ = 0;
    public ByteString device_ = ByteString.EMPTY;
    public ByteString result_ = ByteString.EMPTY;

    private ConnectionEventMessage() {
    }

    /** The kinds of connection event; forNumber gives null for a number none has. */
    public enum EventType {
        CONNECTION_INIT(0),
        CONNECTION_SUCCESS(1),
        CONNECTION_FAILURE(2),
        QR_CODE_INFO_REQUEST(3),
        UNRECOGNIZED(-1);

        private final int number;

        EventType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public static EventType forNumber(int number) {
            for (EventType type : values()) {
                if (type != UNRECOGNIZED && type.number == number) {
                    return type;
                }
            }
            return null;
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
    public ConnectionEventMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ConnectionEventMessage> getParserForType() {
        return PARSER;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (eventType_ != 0) {
            out.writeEnum(1, eventType_);
        }
        if (!device_.isEmpty()) {
            out.writeBytes(2, device_);
        }
        if (!result_.isEmpty()) {
            out.writeBytes(3, result_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ConnectionEventMessage, Builder> {
        public int eventType_ = 0;
        public ByteString device_ = ByteString.EMPTY;
        public ByteString result_ = ByteString.EMPTY;

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            eventType_ = 0;
            device_ = ByteString.EMPTY;
            result_ = ByteString.EMPTY;
            return this;
        }

        @Override
        public ConnectionEventMessage buildPartial() {
            ConnectionEventMessage message = new ConnectionEventMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.eventType_ = eventType_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.device_ = device_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.result_ = result_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ConnectionEventMessage message) {
            if (message.eventType_ != 0) {
                eventType_ = message.eventType_;
                bitField0_ |= 0x1;
            }
            if (!message.device_.isEmpty()) {
                device_ = message.device_;
                bitField0_ |= 0x2;
            }
            if (!message.result_.isEmpty()) {
                result_ = message.result_;
                bitField0_ |= 0x4;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    eventType_ = in.readEnum();
                    bitField0_ |= 0x1;
                    return true;
                case 18:
                    device_ = in.readBytes();
                    bitField0_ |= 0x2;
                    return true;
                case 26:
                    result_ = in.readBytes();
                    bitField0_ |= 0x4;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ConnectionEventMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
