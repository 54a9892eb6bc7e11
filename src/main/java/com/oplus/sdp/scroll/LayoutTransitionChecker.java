/*
 * Detects whether any view in a subtree is in the middle of a LayoutTransition layout change. It
 * also holds a layout manager and a shared set of zero margins.
 */
package com.oplus.sdp.scroll;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutTransitionChecker {
  /**
   * MATCH_PARENT width and height; the static block then zeroes all four margins once, at class
   * load.
   */
  public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);

  static {
    EMPTY_MARGINS.setMargins(0, 0, 0, 0);
  }

  public LinearLayoutManager layoutManager;

  public LayoutTransitionChecker(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  /**
   * A depth-first search over the view tree that stops at the first ViewGroup whose transition
   * reports a changing layout. A non-group view yields false.
   */
  public static boolean hasRunningTransition(View rootView) {
    if (!(rootView instanceof ViewGroup)) {
      return false;
    }
    final ViewGroup group = (ViewGroup) rootView;
    final LayoutTransition transition = group.getLayoutTransition();
    if (transition != null && transition.isChangingLayout()) {
      return true;
    }
    final int count = group.getChildCount();
    for (int i = 0; i < count; i++) {
      if (hasRunningTransition(group.getChildAt(i))) {
        return true;
      }
    }
    return false;
  }
}
