/*
 * Immutable limits for line length and header count, both set to -1 by the only constructor and
 * shared through DEFAULT; clone copies the two fields and toString prints them.
 */
package com.oplus.sdp.httpconfig;

import com.oplus.sdp.callback.ShortcutAppDiedObserver;

public final class LineLimits implements Cloneable {
  public static final LineLimits DEFAULT = new LineLimits();
  public final int maxLineLength;
  public final int maxHeaderCount;

  public LineLimits() {
    this.maxLineLength = -1;
    this.maxHeaderCount = -1;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (LineLimits) super.clone();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("[maxLineLength=");
    sb.append(this.maxLineLength);
    sb.append(", maxHeaderCount=");
    // The helper receives the header count and the closing bracket to finish the text.
    return ShortcutAppDiedObserver.appendIntAndBuild(sb, this.maxHeaderCount, "]");
  }
}
