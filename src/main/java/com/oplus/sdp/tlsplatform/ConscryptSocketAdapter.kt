/*
 * An OkHttp socket adapter for Conscrypt sockets. Each method first asks Conscrypt whether the
 * socket is one of its own and does nothing for other sockets. For matching sockets,
 * configureTlsExtensions enables session tickets and sets the ALPN protocol names, and
 * getSelectedProtocol asks Conscrypt for the negotiated one. FACTORY defers creating the adapter
 * until a socket matches and Conscrypt is supported.
 */
package com.oplus.sdp.tlsplatform

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    override fun isSupported(): Boolean
        = ConscryptPlatform.isSupported

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // A non-Conscrypt socket yields null instead of an error.
        return if (matchesSocket(socket)) {
            Conscrypt.getApplicationProtocol(socket)
        } else {
            null
        }
    }

    override fun configureTlsExtensions(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        if (matchesSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            // The protocols are converted to their ALPN wire names before being handed to
            // Conscrypt.
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    companion object {
        @JvmField
        val FACTORY: DeferredSocketAdapter.Factory =
            object : DeferredSocketAdapter.Factory {
                override fun matchesSocket(socket: SSLSocket): Boolean {
                    // Both platform support and the socket type must hold before an adapter is
                    // created.
                    val ret = ConscryptPlatform.isSupported && Conscrypt.isConscrypt(socket)
                    return ret
                }

                override fun create(socket: SSLSocket): SocketAdapter {
                    return ConscryptSocketAdapter()
                }
            }
    }
}
