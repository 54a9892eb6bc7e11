/*
 * Tells the page state interface to always show the account page, and takes foreground status from
 * the client returned by AccountAgentClient.get().
 */
package com.melnoren;

import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.oplus.sdp.pagestate.AccountPageState;

public class AccountPageStateProvider implements AccountPageState {
    @Override
    public boolean isShowAcPage() {
        return true;
    }

    @Override
    public boolean isForeground() {
        return AccountAgentClient.get().isForeground();
    }
}
