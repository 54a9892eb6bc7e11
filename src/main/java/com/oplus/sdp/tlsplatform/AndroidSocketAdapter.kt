/*
 * An OkHttp socket adapter backed by Android's SSLSockets API, enabled only on Android API 29 or
 * higher. configureTlsExtensions turns on session tickets and writes the ALPN protocol names into
 * the socket's parameters. getSelectedProtocol reads back the protocol that was negotiated.
 */
package com.oplus.sdp.tlsplatform

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {
    override fun matchesSocket(socket: SSLSocket) = SSLSockets.isSupportedSocket(socket)

    override fun isSupported(): Boolean
        = Platform.isAndroid && Build.VERSION.SDK_INT >= 29

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val protocol = socket.applicationProtocol
        // The platform may report no negotiation as null or as an empty string; both come out as
        // null.
        return if (protocol == null || protocol == "") {
            null
        } else {
            protocol
        }
    }

    @SuppressLint("NewApi")
    override fun configureTlsExtensions(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        try {
            SSLSockets.setUseSessionTickets(socket, true)
            // The edited parameters must be set back on the socket to take effect.
            val sslParameters = socket.sslParameters
            socket.sslParameters =
                sslParameters.apply {
                    applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
                }
        } catch (iae: IllegalArgumentException) {
            throw IOException("Android internal error", iae)
        }
    }
}
