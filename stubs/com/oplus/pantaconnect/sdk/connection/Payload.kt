package com.oplus.pantaconnect.sdk.connection

import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.InputStream

/**
 * Stand-in for the PantaConnect SDK's Payload: data sent over a connection (bytes or a file URI;
 * a stream is not kept), with its id.
 */
class Payload @JvmOverloads constructor(
    private val type: Type,
    private var uri: Uri? = null,
    private val id: Int = 0
) {
    enum class Type { BYTES, FILE, STREAM }

    private var bytes: ByteArray? = null
    private var descriptor: ParcelFileDescriptor? = null

    fun getType(): Type = type

    fun getId(): Int = id

    fun asBytes(): ByteArray? = bytes

    fun asUri(): Uri? = uri

    fun asParcelFileDescriptor(): ParcelFileDescriptor? = descriptor

    fun fromBytes(bytes: ByteArray) = apply { this.bytes = bytes }

    fun fromUri(uri: Uri) = apply { this.uri = uri }

    fun fromStream(stream: InputStream) = apply { }
}

/** Stand-in for the SDK's request from the peer to send a payload (its callback text). */
class PayloadRequest(
    id: Int = 0,
    type: Payload.Type = Payload.Type.BYTES,
    length: Long = 0,
    callback: String = ""
)

/** Stand-in for the SDK's transfer progress of a payload. */
class PayloadTransferUpdate(
    id: Int = 0,
    type: Payload.Type = Payload.Type.BYTES,
    bytesTransferred: Long = 0,
    totalBytes: Long = 0,
    errorCode: Int = 0,
    status: Status = Status.IN_PROGRESS
) {
    enum class Status { SUCCESS, FAILURE, IN_PROGRESS, CANCELED }
}
