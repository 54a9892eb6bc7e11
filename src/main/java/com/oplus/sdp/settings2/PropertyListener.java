package com.oplus.sdp.settings2;

import com.oplus.sdp.listener2.ResultListener;

/**
 * ResultListener that is also told the key of a changed setting.
 */
public interface PropertyListener extends ResultListener {
    void onKeyChanged(String str);
}
