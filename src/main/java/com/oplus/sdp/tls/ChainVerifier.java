package com.oplus.sdp.tls;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class ChainVerifier {
  /**
   * Implementations throw SSLPeerUnverifiedException when the chain for hostname is not accepted.
   */
  public abstract List verifyChain(String hostname, List chain)
      throws SSLPeerUnverifiedException;
}
