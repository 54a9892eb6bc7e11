package com.oplus.sdp.tabs;

import androidx.fragment.app.Fragment;

/**
 * Abstract with no members of its own; all behavior comes from Fragment.
 */
public abstract class BaseFragment extends Fragment {

}
