package com.heytap.usercenter.accountsdk.agent;

import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.oplus.sdp.agent.AccountAgent;

/**
 * Stand-in for the account SDK's agent for version 81400+. There is no account service here:
 * nobody is signed in (no entity).
 */
public class AccountAgentV81400Adapter implements AccountAgent {
    @Override
    public IpcAccountEntity ipcEntity(String packageName) {
        return null;
    }
}
