/*
 * An OkHttp socket adapter for BouncyCastle JSSE sockets, recognised by the BCSSLSocket type.
 * configureTlsExtensions replaces the ALPN protocol names through BouncyCastle's own parameters
 * object and leaves other sockets unchanged. FACTORY lets DeferredSocketAdapter build an adapter
 * only once a socket matches and BouncyCastle is supported.
 */
package com.oplus.sdp.tlsplatform

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

class BouncySocketAdapter : SocketAdapter {
    override fun matchesSocket(socket: SSLSocket): Boolean {
        return socket is BCSSLSocket
    }

    override fun isSupported(): Boolean
        = BouncyCastlePlatform.isSupported

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // The cast is unconditional, so this must only be called for a socket that matchesSocket
        // accepted.
        val protocol = (socket as BCSSLSocket).applicationProtocol
        // Null and an empty string both mean no protocol was negotiated.
        return if (protocol == null || protocol == "") {
            null
        } else {
            protocol
        }
    }

    override fun configureTlsExtensions(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        if (matchesSocket(socket)) {
            val sslParameters = (socket as BCSSLSocket).parameters
            socket.parameters =
                sslParameters.apply { applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray() }
        }
    }

    companion object {
        @JvmField val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(socket: SSLSocket): Boolean {
                // Checks platform support as well as the socket type, so no adapter is created
                // while BouncyCastle is unavailable.
                val ret = BouncyCastlePlatform.isSupported && (socket is BCSSLSocket)
                return ret
            }

            override fun create(socket: SSLSocket): SocketAdapter {
                return BouncySocketAdapter()
            }
        }
    }
}
