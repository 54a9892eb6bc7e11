/*
 * Base for checks that take a host name and a peer certificate chain, returning a chain or
 * throwing SSLPeerUnverifiedException.
 */
package com.oplus.sdp.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class ChainVerifier {
  public abstract List<Certificate> verifyChain(String hostname, List<Certificate> chain)
      throws SSLPeerUnverifiedException;
}
