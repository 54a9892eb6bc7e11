package com.oplus.sdp.tlsplatform

import okhttp3.Protocol
import com.oplus.sdp.platform.BouncyCastleSupport
import com.oplus.sdp.platform.PlatformSupport
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

class BouncySocketAdapter : SocketAdapter {
    override fun isSupported(socket: SSLSocket): Boolean {
        // Only BouncyCastle sockets are supported.
        return socket is BCSSLSocket
    }

    override val isAvailable: Boolean
        get() = BouncyCastleSupport.isSupported

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // The unchecked cast requires a BCSSLSocket, so callers must check isSupported first.
        val protocol = (socket as BCSSLSocket).applicationProtocol
        // An empty string means no protocol was negotiated and is reported as null.
        return if (protocol == null || protocol == "") {
            null
        } else {
            protocol
        }
    }

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Other sockets are left unchanged without error.
        if (isSupported(socket)) {
            val sslParameters = (socket as BCSSLSocket).parameters
            // The changed parameters must be written back for the ALPN list to apply.
            socket.parameters =
                sslParameters.apply { applicationProtocols = PlatformSupport.protocolNames(protocols).toTypedArray() }
        }
    }

    companion object {
        /**
         * This matches only when BouncyCastle is available and the socket is a BCSSLSocket. Each
         * create() returns a new, stateless adapter.
         */
        @JvmField val FACTORY: SocketAdapterSelector.Factory = object : SocketAdapterSelector.Factory {
            override fun isSupported(socket: SSLSocket): Boolean {
                val ret = BouncyCastleSupport.isSupported && (socket is BCSSLSocket)
                return ret
            }

            override fun create(socket: SSLSocket): SocketAdapter {
                return BouncySocketAdapter()
            }
        }
    }
}
