/*
 * Holds a single pager adapter reference in a final field.
 */
package com.oplus.sdp.scroll;

public final class PagerAdapterHolder {
  public final com.garberex.appcompat.viewpager.a pagerAdapter;

  public PagerAdapterHolder(com.garberex.appcompat.viewpager.a pagerAdapter) {
    this.pagerAdapter = pagerAdapter;
  }
}
