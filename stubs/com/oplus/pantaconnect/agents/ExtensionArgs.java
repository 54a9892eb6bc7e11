package com.oplus.pantaconnect.agents;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Stand-in for the PantaConnect SDK's ExtensionArgs message: an extension's type (field 1) and
 * its argument bytes (field 2).
 */
public final class ExtensionArgs {
    private final String type;
    private final ByteString args;

    private ExtensionArgs(String type, ByteString args) {
        this.type = type;
        this.args = args;
    }

    public ByteString getArgs() {
        return args;
    }

    public ByteString toByteString() {
        try {
            ByteString.Output out = ByteString.newOutput();
            CodedOutputStream coded = CodedOutputStream.newInstance(out);
            coded.writeString(1, type);
            coded.writeBytes(2, args);
            coded.flush();
            return out.toByteString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ExtensionArgs parseFrom(ByteString bytes) throws IOException {
        CodedInputStream input = bytes.newCodedInput();
        Builder builder = newBuilder();
        while (true) {
            int tag = input.readTag();
            switch (tag >>> 3) {
                case 0:
                    return builder.build();
                case 1:
                    builder.setType(input.readStringRequireUtf8());
                    break;
                case 2:
                    builder.setArgs(input.readBytes());
                    break;
                default:
                    input.skipField(tag);
            }
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String type = "";
        private ByteString args = ByteString.EMPTY;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setArgs(ByteString args) {
            this.args = args;
            return this;
        }

        public ExtensionArgs build() {
            return new ExtensionArgs(type, args);
        }
    }
}
