/*
 * Holds a concurrent copy of a name-to-value map and answers Lookup queries by lower-casing the
 * query in the root locale, so "Content-Type" finds an entry stored under "content-type".
 */
package com.oplus.sdp.httpconfig;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CaseInsensitiveRegistry<I> implements Lookup<I> {
  public final ConcurrentHashMap map;

  /**
   * Keys are copied as given and not lower-cased, so a key with upper-case letters can never be
   * reached by get; ConcurrentHashMap also rejects null keys or values here.
   */
  public CaseInsensitiveRegistry(Map<String, I> map) {
    this.map = new ConcurrentHashMap(map);
  }

  @Override
  public final I get(String str) {
    if (str == null) {
      return null;
    }
    // Lookups are done with the lower-cased key.
    return (I) this.map.get(str.toLowerCase(Locale.ROOT));
  }

  @Override
  public final String toString() {
    return this.map.toString();
  }
}
