/*
 * Read-only lookup of a value by string name, implemented by CaseInsensitiveRegistry.
 */
package com.oplus.sdp.httpconfig;

public interface Lookup<I> {
  I get(String name);
}
