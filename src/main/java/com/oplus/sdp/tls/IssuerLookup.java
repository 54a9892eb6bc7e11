/*
 * Finds the certificate that issued a given X.509 certificate; CertificateIssuerIndex implements
 * it.
 */
package com.oplus.sdp.tls;

import java.security.cert.X509Certificate;

public interface IssuerLookup {
  X509Certificate findIssuer(X509Certificate x509Certificate);
}
