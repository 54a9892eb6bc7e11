package com.oplus.pantaconnect.sdk.connection

import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.InputStream

/**
 * Stand-in for the PantaConnect SDK's Payload: data sent over a connection (bytes, a file URI or
 * a stream), with its id.
 */
class Payload @JvmOverloads constructor(
    private val type: Type,
    private var uri: Uri? = null,
    private val id: Int = 0
) {
    enum class Type { BYTES, FILE, STREAM }

    private var bytes: ByteArray? = null
    private var stream: InputStream? = null
    private var descriptor: ParcelFileDescriptor? = null

    fun getType(): Type = type

    fun getId(): Int = id

    fun asBytes(): ByteArray? = bytes

    fun asUri(): Uri? = uri

    fun asParcelFileDescriptor(): ParcelFileDescriptor? = descriptor

    fun fromBytes(bytes: ByteArray) = apply { this.bytes = bytes }

    fun fromUri(uri: Uri) = apply { this.uri = uri }

    fun fromStream(stream: InputStream) = apply { this.stream = stream }
}

/** Stand-in for the SDK's request from the peer to send a payload (its callback text). */
class PayloadRequest(
    private val id: Int = 0,
    private val type: Payload.Type = Payload.Type.BYTES,
    private val length: Long = 0,
    private val callback: String = ""
)

/** Stand-in for the SDK's transfer progress of a payload. */
class PayloadTransferUpdate(
    private val id: Int = 0,
    private val type: Payload.Type = Payload.Type.BYTES,
    private val bytesTransferred: Long = 0,
    private val totalBytes: Long = 0,
    private val errorCode: Int = 0,
    private val status: Status = Status.IN_PROGRESS
) {
    enum class Status { SUCCESS, FAILURE, IN_PROGRESS, CANCELED }
}
