package com.oplus.sdp.agent;

import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;

/**
 * Source of the signed-in account for a package; one agent per user-center version.
 */
public interface AccountAgent {
    IpcAccountEntity ipcEntity(String packageName);
}
