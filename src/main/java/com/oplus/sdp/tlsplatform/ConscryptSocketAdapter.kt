package com.oplus.sdp.tlsplatform

import okhttp3.Protocol
import com.oplus.sdp.platform.ConscryptSupport
import com.oplus.sdp.platform.PlatformSupport
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    override fun isSupported(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    override val isAvailable: Boolean
        get() = ConscryptSupport.isSupported

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // A non-Conscrypt socket yields null instead of failing.
        return if (isSupported(socket)) {
            Conscrypt.getApplicationProtocol(socket)
        } else {
            null
        }
    }

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Non-Conscrypt sockets are left untouched, with no error.
        if (isSupported(socket)) {
            // Session tickets are enabled together with setting the ALPN protocol list.
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(socket, PlatformSupport.protocolNames(protocols).toTypedArray())
        }
    }

    companion object {
        @JvmField
        val FACTORY: SocketAdapterSelector.Factory =
            object : SocketAdapterSelector.Factory {
                override fun isSupported(socket: SSLSocket): Boolean {
                    // The && short-circuits, so isConscrypt is only called once Conscrypt is
                    // available.
                    val ret = ConscryptSupport.isConscryptAvailable() && Conscrypt.isConscrypt(socket)
                    return ret
                }

                // Each socket gets a new adapter, which holds no state of its own.
                override fun create(socket: SSLSocket): SocketAdapter {
                    return ConscryptSocketAdapter()
                }
            }
    }
}
