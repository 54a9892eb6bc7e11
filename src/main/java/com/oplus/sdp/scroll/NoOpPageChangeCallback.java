package com.oplus.sdp.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * All three overrides do nothing, and the layout manager is kept but never read in this class.
 */
public final class NoOpPageChangeCallback extends ViewPager2.g {
  public final LinearLayoutManager layoutManager;

  public NoOpPageChangeCallback(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public final void a(int state) {
  }

  @Override
  public final void b(int position, int positionOffsetPixels, float positionOffset) {
  }

  @Override
  public final void c(int position) {
  }
}
