/*
 * Builds and inspects ontology URIs. Core and sub-model URIs are a namespace ending in '#'
 * followed by an id. Helpers pull out that id or test whether a URI lies in the core namespace or
 * under one of a fixed list of external prefixes.
 */
package com.oplus.metis.v2.common;

import java.util.ArrayList;
import java.util.List;

public class Vocabulary {

  public static final String PREFIX = "http://com.oplus.pantanal";
  public static final String BASE = "http://com.oplus.pantanal/metis/core-ontology#";
  /* 外部本体的命名空间前缀 */
  private static final List<String> RESERVED_PREFIX = new ArrayList<>();
  static {
    RESERVED_PREFIX.add("http://www.w3.org");
    RESERVED_PREFIX.add("http://purl.org");
    RESERVED_PREFIX.add("http://jena.hpl.hp.com");
    RESERVED_PREFIX.add("https://schema.org");
    RESERVED_PREFIX.add("http://rdfs.org");
  }

  public static String getCoreBase() {
    return BASE;
  }

  public static String getCoreModelUri(final String id) {
    return getCoreBase() + id;
  }

  /**
   * Splits on every '#': 'a#b' gives 'b', while 'a', 'a#' and '#' all give an empty string.
   * 'a#b#c' gives only 'b', and a null uri throws.
   */
  public static String getId(String uri) {
    String[] ret = uri.split("#");
    if (ret.length >= 2) {
      return ret[1];
    } else {
      return "";
    }
  }

  /**
   * For subModel 'x' this is PREFIX + '/x#', which differs from the core BASE.
   */
  public static String getSubModelBase(final String subModel) {
    return PREFIX + "/" + subModel + "#";
  }

  public static String getSubModelUri(final String subModel, final String id) {
    return getSubModelBase(subModel) + id;
  }

  public static boolean isCore(String uri) {
    if (null == uri) {
      return false;
    }
    return uri.startsWith(BASE);
  }

  /**
   * Null yields false, as in isCore; otherwise any entry that the uri starts with is a match.
   */
  public static boolean isReserved(String uri) {
    if (null == uri) {
      return false;
    }
    for (String prefix : RESERVED_PREFIX) {
      if (uri.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }
}
