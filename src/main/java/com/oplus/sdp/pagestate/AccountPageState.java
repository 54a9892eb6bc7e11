package com.oplus.sdp.pagestate;

/**
 * What the account SDK asks the app about its page: whether the account page is shown and whether
 * the app is in the foreground.
 */
public interface AccountPageState {
    boolean isShowAcPage();

    boolean isForeground();
}
