/*
 * Checks a server certificate chain with Android's X509TrustManagerExtensions for the given
 * hostname, using the "RSA" auth type. It returns the chain that the platform reports as verified.
 * A CertificateException becomes an SSLPeerUnverifiedException that keeps the original as its
 * cause. Two cleaners are equal only when they wrap the very same trust manager instance; the
 * extensions object plays no part in equality.
 */
package com.oplus.sdp.tlsplatform

import android.net.http.X509TrustManagerExtensions
import com.oplus.sdp.tls.ChainVerifier
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidChainCleaner(
    private val trustManager: X509TrustManager,
    private val extensions: X509TrustManagerExtensions,
) : ChainVerifier() {

    @Throws(SSLPeerUnverifiedException::class)
    override fun verifyChain(hostname: String, chain: List<Certificate>): List<Certificate> {

        // Every element must be an X509Certificate for the array copy to succeed.
        val chain = (chain as List<X509Certificate>).toTypedArray()

        try {
            return extensions.checkServerTrusted(chain, "RSA", hostname)
        } catch (e: CertificateException) {
            throw SSLPeerUnverifiedException(e.message).apply {
                initCause(e)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is AndroidChainCleaner && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
