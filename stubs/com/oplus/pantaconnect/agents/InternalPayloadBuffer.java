package com.oplus.pantaconnect.agents;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for the PantaConnect SDK's InternalPayloadBuffer message: a payload's id (1), type
 * (2), data (3), total (4) and transferred (5) length, transfer status (6) and client (7).
 */
public final class InternalPayloadBuffer {
    public enum TransferStatus {
        SUCCESS, FAILURE, IN_PROGRESS, CANCELED, UNRECOGNIZED
    }

    private final int id;
    private final InternalPayloadType type;
    private final ByteString data;
    private final long totalLength;
    private final long transferredLength;
    private final TransferStatus status;
    private final InternalAgentClient client;

    private InternalPayloadBuffer(Builder b) {
        id = b.id;
        type = b.type;
        data = b.data;
        totalLength = b.totalLength;
        transferredLength = b.transferredLength;
        status = b.status;
        client = b.client;
    }

    public int getId() {
        return id;
    }

    public InternalPayloadType getType() {
        return type;
    }

    public ByteString getData() {
        return data;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getTransferredLength() {
        return transferredLength;
    }

    public TransferStatus getStatus() {
        return status;
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeInt32(1, id);
            out.writeEnum(2, type.ordinal());
            out.writeBytes(3, data);
            out.writeInt64(4, totalLength);
            out.writeInt64(5, transferredLength);
            out.writeEnum(6, status.ordinal());
            if (client != null) {
                out.writeByteArray(7, client.toByteArray());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static InternalPayloadBuffer parseFrom(ByteString bytes) throws IOException {
        CodedInputStream input = bytes.newCodedInput();
        Builder b = newBuilder();
        while (true) {
            int tag = input.readTag();
            switch (tag >>> 3) {
                case 0:
                    return b.build();
                case 1:
                    b.id = input.readInt32();
                    break;
                case 2: {
                    int n = input.readEnum();
                    b.type = n >= 0 && n < 3 ? InternalPayloadType.values()[n] : InternalPayloadType.UNRECOGNIZED;
                    break;
                }
                case 3:
                    b.data = input.readBytes();
                    break;
                case 4:
                    b.totalLength = input.readInt64();
                    break;
                case 5:
                    b.transferredLength = input.readInt64();
                    break;
                case 6: {
                    int n = input.readEnum();
                    b.status = n >= 0 && n < 4 ? TransferStatus.values()[n] : TransferStatus.UNRECOGNIZED;
                    break;
                }
                default:
                    input.skipField(tag);
            }
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int id;
        private InternalPayloadType type = InternalPayloadType.BYTES;
        private ByteString data = ByteString.EMPTY;
        private long totalLength;
        private long transferredLength;
        private TransferStatus status = TransferStatus.SUCCESS;
        private InternalAgentClient client;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setType(InternalPayloadType type) {
            this.type = type;
            return this;
        }

        public Builder setData(ByteString data) {
            this.data = data;
            return this;
        }

        public Builder setClient(InternalAgentClient client) {
            this.client = client;
            return this;
        }

        public InternalPayloadBuffer build() {
            return new InternalPayloadBuffer(this);
        }
    }
}
