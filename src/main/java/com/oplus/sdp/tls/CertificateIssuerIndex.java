/*
 * Indexes CA certificates by subject name so that the issuer of a certificate can be found. The
 * constructor builds an insertion-ordered set for each subject. findIssuer takes the set matching
 * the certificate's issuer name and returns the first member whose public key verifies the
 * signature, or null. Equality and hash code depend only on that map.
 */
package com.oplus.sdp.tls;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements IssuerLookup {
  public final LinkedHashMap subjectToCaCerts;

  public CertificateIssuerIndex(X509Certificate... caCerts) {
    Intrinsics.checkNotNullParameter(caCerts, "caCerts");
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    int length = caCerts.length;
    int index = 0;
    // Group the CA certificates by their subject.
    while (index < length) {
      X509Certificate x509Certificate = caCerts[index];
      index++;
      X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
      Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
      Set set = (Set) linkedHashMap.get(subjectX500Principal);
      if (set == null) {
        // A set per subject keeps the input order and drops a certificate passed twice, while
        // still holding several CAs that share one subject.
        set = new LinkedHashSet();
        linkedHashMap.put(subjectX500Principal, set);
      }
      set.add(x509Certificate);
    }
    this.subjectToCaCerts = linkedHashMap;
  }

  @Override
  public final X509Certificate findIssuer(X509Certificate x509Certificate) {
    Object obj;
    Intrinsics.checkNotNullParameter(x509Certificate, "cert");
    X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
    Iterable iterable = (Iterable) this.subjectToCaCerts.get(issuerX500Principal);
    // No CA has the certificate's issuer as its subject, so there is no candidate.
    if (iterable == null) {
      return null;
    }
    // The first CA whose public key verifies the certificate's signature is its issuer.
    Iterator it = iterable.iterator();
    while (true) {
      if (!it.hasNext()) {
        // Every candidate failed verification, so null is returned.
        obj = null;
        break;
      }
      obj = it.next();
      X509Certificate x509Certificate2 = (X509Certificate) obj;
      try {
        x509Certificate.verify(x509Certificate2.getPublicKey());
        // Leaving the loop here keeps the verifying candidate in obj.
        break;
      } catch (Exception unused) {
      }
    }
    return (X509Certificate) obj;
  }

  @Override
  public final boolean equals(Object obj) {
    return obj == this
        || ((obj instanceof CertificateIssuerIndex)
            && Intrinsics.areEqual(((CertificateIssuerIndex) obj).subjectToCaCerts, this.subjectToCaCerts));
  }

  @Override
  public final int hashCode() {
    return this.subjectToCaCerts.hashCode();
  }
}
