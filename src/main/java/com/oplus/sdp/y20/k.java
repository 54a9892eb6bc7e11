package com.oplus.sdp.y20;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder of l items: each item that joins it is kept in i_3, in the order it joined.
 */
public class k {

    public final List<l> i_3 = new ArrayList<>();
}
