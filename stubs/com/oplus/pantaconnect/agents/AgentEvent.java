package com.oplus.pantaconnect.agents;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Stand-in for the PantaConnect SDK's AgentEvent message: what happened to an agent (field 1),
 * its extension (field 2: type 1, args 2), an error code (field 3) and a payload (field 4).
 */
public final class AgentEvent {
    public enum EventType {
        AGENT_FOUND, AGENT_LOST, PAYLOAD_RECEIVE, PAYLOAD_REQUEST, PAYLOAD_UPDATE, AGENT_DISCONNECTED, UNRECOGNIZED;

        public static EventType forNumber(int number) {
            EventType[] values = values();
            return number >= 0 && number < values.length - 1 ? values[number] : UNRECOGNIZED;
        }
    }

    private final EventType type;
    private final ExtensionArgs extension;
    private final int errorCode;
    private final InternalPayloadBuffer payload;

    private AgentEvent(EventType type, ExtensionArgs extension, int errorCode, InternalPayloadBuffer payload) {
        this.type = type;
        this.extension = extension;
        this.errorCode = errorCode;
        this.payload = payload;
    }

    public EventType getType() {
        return type;
    }

    public ExtensionArgs getExtension() {
        return extension;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public InternalPayloadBuffer getPayload() {
        return payload;
    }

    public static AgentEvent parseFrom(byte[] bytes) throws IOException {
        CodedInputStream input = CodedInputStream.newInstance(bytes);
        EventType type = EventType.UNRECOGNIZED;
        ExtensionArgs extension = ExtensionArgs.newBuilder().build();
        int errorCode = 0;
        InternalPayloadBuffer payload = InternalPayloadBuffer.newBuilder().build();
        while (true) {
            int tag = input.readTag();
            switch (tag >>> 3) {
                case 0:
                    return new AgentEvent(type, extension, errorCode, payload);
                case 1:
                    type = EventType.forNumber(input.readEnum());
                    break;
                case 2:
                    extension = ExtensionArgs.parseFrom(input.readBytes());
                    break;
                case 3:
                    errorCode = input.readInt32();
                    break;
                case 4:
                    payload = InternalPayloadBuffer.parseFrom(input.readBytes());
                    break;
                default:
                    input.skipField(tag);
            }
        }
    }
}
