/*
 * A ViewPager2 page-change callback that reacts to no events and only stores a LinearLayoutManager
 * reference.
 */
package com.oplus.sdp.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

public final class NoOpPageChangeCallback extends ViewPager2.OnPageChangeCallback {
  /**
   * Kept for the callback's owner. All three page callbacks below have empty bodies, so scroll
   * state, scroll offset and selection events are received and ignored.
   */
  public final LinearLayoutManager layoutManager;

  public NoOpPageChangeCallback(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int position) {
  }
}
