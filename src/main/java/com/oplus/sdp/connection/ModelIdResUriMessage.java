package com.oplus.sdp.connection;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.LiteMessage;

import java.io.IOException;

/**
 * Asks for the URI of a model's resource: its type (field 1), the model id (2) and the resource name (3).
 */
public final class ModelIdResUriMessage extends LiteMessage<ModelIdResUriMessage, ModelIdResUriMessage.Builder> {
    public static final ModelIdResUriMessage DEFAULT_INSTANCE = new ModelIdResUriMessage();

    public int resType_ = 0;
    public String modelId_ = "";
    public String resName_ = "";

    private ModelIdResUriMessage() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public ModelIdResUriMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ModelIdResUriMessage> getParserForType() {
        return parserFor(DEFAULT_INSTANCE);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        if (resType_ != 0) {
            out.writeInt32(1, resType_);
        }
        if (!modelId_.isEmpty()) {
            out.writeString(2, modelId_);
        }
        if (!resName_.isEmpty()) {
            out.writeString(3, resName_);
        }
    }

    public static final class Builder extends LiteMessage.Builder<ModelIdResUriMessage, Builder> {
        public int resType_ = 0;
        public String modelId_ = "";
        public String resName_ = "";

        private Builder() {
        }

        @Override
        public Builder clear() {
            bitField0_ = 0;
            resType_ = 0;
            modelId_ = "";
            resName_ = "";
            return this;
        }

        @Override
        public ModelIdResUriMessage buildPartial() {
            ModelIdResUriMessage message = new ModelIdResUriMessage();
            if ((bitField0_ & 0x1) != 0) {
                message.resType_ = resType_;
            }
            if ((bitField0_ & 0x2) != 0) {
                message.modelId_ = modelId_;
            }
            if ((bitField0_ & 0x4) != 0) {
                message.resName_ = resName_;
            }
            return message;
        }

        @Override
        protected Builder mergeFromMessage(ModelIdResUriMessage message) {
            if (message.resType_ != 0) {
                resType_ = message.resType_;
                bitField0_ |= 0x1;
            }
            if (!message.modelId_.isEmpty()) {
                modelId_ = message.modelId_;
                bitField0_ |= 0x2;
            }
            if (!message.resName_.isEmpty()) {
                resName_ = message.resName_;
                bitField0_ |= 0x4;
            }
            return this;
        }

        @Override
        protected boolean readField(CodedInputStream in, int tag) throws IOException {
            switch (tag) {
                case 8:
                    resType_ = in.readInt32();
                    bitField0_ |= 0x1;
                    return true;
                case 18:
                    modelId_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x2;
                    return true;
                case 26:
                    resName_ = in.readStringRequireUtf8();
                    bitField0_ |= 0x4;
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ModelIdResUriMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
