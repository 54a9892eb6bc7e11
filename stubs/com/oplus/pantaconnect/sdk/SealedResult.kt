package com.oplus.pantaconnect.sdk

// Stand-in for the PantaConnect SDK's SealedResult.

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream

/**
 * The result of a PantaConnect service request: its code, an error code, a message and the
 * payload bytes. On the wire: 1 result code, 2 error code, 3 message, 4 data.
 */
class SealedResult private constructor(
    val resultCode: ResultCode,
    val errorCode: ResultCode,
    val message: String,
    val data: ByteString
) {
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        out.writeEnum(1, resultCode.number)
        out.writeEnum(2, errorCode.number)
        out.writeString(3, message)
        out.writeBytes(4, data)
        out.flush()
        return bytes.toByteArray()
    }

    class Builder {
        private var resultCode = ResultCode.SUCCESS
        private var errorCode = ResultCode.SUCCESS
        private var message = ""
        private var data: ByteString = ByteString.EMPTY

        fun setResultCode(code: ResultCode) = apply { resultCode = code }

        fun setErrorCode(code: ResultCode) = apply { errorCode = code }

        fun setMessage(message: String) = apply { this.message = message }

        fun setData(data: ByteString) = apply { this.data = data }

        fun build() = SealedResult(resultCode, errorCode, message, data)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun parseFrom(bytes: ByteArray): SealedResult = parseFrom(CodedInputStream.newInstance(bytes))

        @JvmStatic
        fun parseFrom(bytes: ByteString): SealedResult = parseFrom(bytes.newCodedInput())

        private fun parseFrom(input: CodedInputStream): SealedResult {
            val builder = Builder()
            while (true) {
                val tag = input.readTag()
                when (tag ushr 3) {
                    0 -> return builder.build()
                    1 -> builder.setResultCode(ResultCode.forNumber(input.readEnum()))
                    2 -> builder.setErrorCode(ResultCode.forNumber(input.readEnum()))
                    3 -> builder.setMessage(input.readStringRequireUtf8())
                    4 -> builder.setData(input.readBytes())
                    else -> input.skipField(tag)
                }
            }
        }
    }
}
