/*
 * Orders int arrays by their first element, in ascending order, by subtracting them.
 */
package com.oplus.sdp.scroll;

import java.util.Comparator;

public final class FirstElementComparator implements Comparator<int[]> {
  @Override
  public final int compare(int[] lhs, int[] rhs) {
    return lhs[0] - rhs[0];
  }
}
