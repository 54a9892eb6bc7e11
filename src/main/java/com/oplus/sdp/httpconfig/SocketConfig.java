/*
 * Immutable socket options with a shared DEFAULT instance. The only constructor sets every field:
 * timeout, send and receive buffer sizes and backlog to 0, linger to -1, address reuse and
 * keep-alive off, and TCP no-delay on, so all instances hold these values. clone copies the fields
 * one for one and toString lists all eight.
 */
package com.oplus.sdp.httpconfig;

import com.oplus.sdp.callback.ShortcutAppDiedObserver;

public final class SocketConfig implements Cloneable {
  public static final SocketConfig DEFAULT = new SocketConfig();
  public final int backlogSize;
  public final int rcvBufSize;
  public final boolean soKeepAlive;
  public final int soLinger;
  public final boolean soReuseAddress;
  public final int soTimeout;
  public final int sndBufSize;
  public final boolean tcpNoDelay;

  public SocketConfig() {
    this.soTimeout = 0;
    this.soReuseAddress = false;
    this.soLinger = -1;
    this.soKeepAlive = false;
    this.tcpNoDelay = true;
    this.sndBufSize = 0;
    this.rcvBufSize = 0;
    this.backlogSize = 0;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (SocketConfig) super.clone();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("[soTimeout=");
    sb.append(this.soTimeout);
    sb.append(", soReuseAddress=");
    sb.append(this.soReuseAddress);
    sb.append(", soLinger=");
    sb.append(this.soLinger);
    sb.append(", soKeepAlive=");
    sb.append(this.soKeepAlive);
    sb.append(", tcpNoDelay=");
    sb.append(this.tcpNoDelay);
    sb.append(", sndBufSize=");
    sb.append(this.sndBufSize);
    sb.append(", rcvBufSize=");
    sb.append(this.rcvBufSize);
    sb.append(", backlogSize=");
    // The helper receives the backlog size and the closing bracket to finish the text begun above.
    return ShortcutAppDiedObserver.appendIntAndBuild(sb, this.backlogSize, "]");
  }
}
