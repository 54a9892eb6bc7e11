/*
 * Parses ProtoDevice messages for protobuf. Each call starts from a builder copied from the
 * default instance, merges the coded input into it, and returns the partially built result without
 * checking required fields. Each failure caught here is reported as an
 * InvalidProtocolBufferException.
 */
package com.oplus.sdp.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Protocol Buffers消息解析器实现。
 * <p>负责将二进制数据解析为Message对象。</p>
 * 
 * @see ProtoDevice
 * @see ProtoDevice.Builder
 */
public final class MessageParser extends AbstractParser {

	/**
	 * 解析部分Message数据。
	 * <p>从输入流中解析消息数据，支持解析不完整的数据。</p>
	 * 
	 * @param input 输入流，包含消息的二进制数据
	 * @param extensionRegistry 扩展注册表
	 * @return 解析后的Message对象
	 * @throws InvalidProtocolBufferException 当解析失败时抛出
	 */
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ProtoDevice.Builder builder = ProtoDevice.DEFAULT_INSTANCE.toBuilder();

        try {
            builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            builder.buildPartial();
            throw e;
        } catch (UninitializedMessageException e) {
            InvalidProtocolBufferException invalid = e.asInvalidProtocolBufferException();
            builder.buildPartial();
            throw invalid;
        } catch (IOException e) {
            InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(e);
            builder.buildPartial();
            throw invalid;
        }

        // The message is returned even if required fields are unset; AbstractParser's non-partial
        // parse methods check initialization after this returns.
        return builder.buildPartial();
    }

}
