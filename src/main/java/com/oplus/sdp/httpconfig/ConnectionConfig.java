/*
 * Immutable connection buffering and text-decoding settings with a shared DEFAULT instance. The
 * only constructor sets buffer size and fragment size hint to 8192 and leaves the charset, both
 * coding error actions and the line limits null, so every instance holds these values. clone makes
 * a field-by-field copy and toString prints all six fields.
 */
package com.oplus.sdp.httpconfig;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

public final class ConnectionConfig implements Cloneable {
  public static final ConnectionConfig DEFAULT = new ConnectionConfig();
  public final int bufferSize;
  public final Charset charset;
  public final int fragmentSizeHint;
  public final CodingErrorAction malformedInputAction;
  public final LineLimits messageConstraints;
  public final CodingErrorAction unmappableInputAction;

  public ConnectionConfig() {
    this.bufferSize = 8192;
    this.fragmentSizeHint = 8192;
    this.charset = null;
    this.malformedInputAction = null;
    this.unmappableInputAction = null;
    this.messageConstraints = null;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (ConnectionConfig) super.clone();
  }

  @Override
  public final String toString() {
    // Produces text such as "[bufferSize=8192, fragmentSizeHint=8192, charset=null, ...]", with
    // null fields printed as "null".
    StringBuilder sb = new StringBuilder("[bufferSize=");
    sb.append(this.bufferSize);
    sb.append(", fragmentSizeHint=");
    sb.append(this.fragmentSizeHint);
    sb.append(", charset=");
    sb.append(this.charset);
    sb.append(", malformedInputAction=");
    sb.append(this.malformedInputAction);
    sb.append(", unmappableInputAction=");
    sb.append(this.unmappableInputAction);
    sb.append(", messageConstraints=");
    sb.append(this.messageConstraints);
    sb.append("]");
    return sb.toString();
  }
}
