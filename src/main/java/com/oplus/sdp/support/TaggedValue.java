/*
 * Pairs an integer kind with a mutable value. The one-argument constructor ignores its argument
 * and builds kind 1 holding an empty HashMap. toString wraps the value in angle brackets only for
 * kind 6.
 */
package com.oplus.sdp.support;

import java.util.HashMap;

public final class TaggedValue {
  public final int kind;
  public Object value;

  public TaggedValue(Object obj, int i) {
    this.kind = i;
    this.value = obj;
  }

  public TaggedValue(int i) {
    this.kind = 1;
    this.value = new HashMap();
  }

  @Override
  public final String toString() {
    switch (this.kind) {
      case 6:
        StringBuilder sb = new StringBuilder("<");
        sb.append((String) this.value);
        sb.append('>');
        return sb.toString();
      default:
        return super.toString();
    }
  }
}
