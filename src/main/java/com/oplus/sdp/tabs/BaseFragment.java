package com.oplus.sdp.tabs;

import androidx.fragment.app.n;

/**
 * Abstract with no members of its own; all behavior comes from n.
 */
public abstract class BaseFragment extends n {

}
