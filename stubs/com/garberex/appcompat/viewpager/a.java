// Stand-in for the OEM pager adapter com.garberex.appcompat.viewpager (minified as a; no registry
// serves it): an AndroidX PagerAdapter.
package com.garberex.appcompat.viewpager;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a extends PagerAdapter {
}
