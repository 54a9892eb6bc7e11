package com.oplus.sdp.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * What the connection-service wire messages share: a message writes its own fields, its builder
 * reads them back by tag (unknown tags are skipped), and sizes come from writing. The messages are
 * proto3, so every field is optional and a message is always initialized.
 */
public abstract class LiteMessage<M extends LiteMessage<M, B>, B extends LiteMessage.Builder<M, B>>
        extends AbstractMessageLite<M, B> {

    private int serializedSize = -1;

    /** Writes each field that differs from its default. */
    protected abstract void writeFields(CodedOutputStream out) throws IOException;

    @Override
    public void writeTo(CodedOutputStream out) throws IOException {
        writeFields(out);
    }

    @Override
    public int getSerializedSize() {
        if (serializedSize < 0) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeFields(out);
                out.flush();
                serializedSize = bytes.size();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return serializedSize;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public B newBuilderForType() {
        return getDefaultInstanceForType().toBuilder();
    }

    /** A parser that reads into a builder of the default instance; the result is built partially. */
    protected static <M extends LiteMessage<M, B>, B extends Builder<M, B>> Parser<M> parserFor(M defaultInstance) {
        return new AbstractParser<M>() {
            @Override
            public M parsePartialFrom(CodedInputStream in, ExtensionRegistryLite registry)
                    throws InvalidProtocolBufferException {
                B builder = defaultInstance.toBuilder();
                try {
                    builder.mergeFrom(in, registry);
                } catch (InvalidProtocolBufferException e) {
                    throw e;
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
                return builder.buildPartial();
            }
        };
    }

    @Override
    public abstract B toBuilder();

    @Override
    public abstract M getDefaultInstanceForType();

    @Override
    public abstract Parser<M> getParserForType();

    public abstract static class Builder<M extends LiteMessage<M, B>, B extends Builder<M, B>>
            extends AbstractMessageLite.Builder<M, B> {

        /** One has-bit per singular field, by field number: a field whose bit is clear is left out of the built message. */
        public int bitField0_;

        /** Reads one field; false when the tag is not one of this message's fields. */
        protected abstract boolean readField(CodedInputStream in, int tag) throws IOException;

        public void onChanged() {
        }

        @Override
        public abstract M buildPartial();

        @Override
        public M build() {
            M message = buildPartial();
            if (!message.isInitialized()) {
                throw newUninitializedMessageException(message);
            }
            return message;
        }

        @Override
        @SuppressWarnings("unchecked")
        public B mergeFrom(CodedInputStream in, ExtensionRegistryLite registry) throws IOException {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    break;
                }
                if (!readField(in, tag)) {
                    in.skipField(tag);
                }
            }
            onChanged();
            return (B) this;
        }

        @Override
        public B clone() {
            return buildPartial().toBuilder();
        }

        @Override
        protected B internalMergeFrom(M message) {
            return mergeFromMessage(message);
        }

        /** Copies the fields the message has set (non-default) over this builder's. */
        protected abstract B mergeFromMessage(M message);

        @Override
        public boolean isInitialized() {
            return true;
        }
    }
}
