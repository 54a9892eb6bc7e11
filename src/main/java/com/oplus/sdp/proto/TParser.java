/*
 * Parses a ConnectOptionsProto from a protobuf stream, merging fields into a builder from the
 * default instance and returning buildPartial, which does not check required fields. Caught
 * failures all surface as InvalidProtocolBufferException.
 */
package com.oplus.sdp.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.oplus.sdp.params.ConnectOptionsProto;

import java.io.IOException;

public final class TParser extends com.google.protobuf.AbstractParser {
    @Override
    public final Object parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        ConnectOptionsProto.Builder builder = ConnectOptionsProto.DEFAULT_INSTANCE.toBuilder();
        try {
            builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
            builder.buildPartial();
            throw e;
        } catch (UninitializedMessageException e) {
            // Converts a missing required field into the protobuf parse exception type.
            InvalidProtocolBufferException exception = e.asInvalidProtocolBufferException();
            builder.buildPartial();
            throw exception;
        } catch (IOException e) {
            // Handles only I/O errors other than InvalidProtocolBufferException, since that
            // subclass is caught first.
            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e);
            builder.buildPartial();
            throw exception;
        }
        return builder.buildPartial();
    }
}
