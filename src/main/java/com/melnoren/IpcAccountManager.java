/*
 * Gives out one shared account agent that fetches the account entity over IPC from the user center
 * and caches it. It picks a version-specific agent from the user center version code, which is
 * read lazily and kept in a static field. isLogin and ipcEntity both go through getAccountEntity,
 * and clearCache resets the entity, the expiry and the version code together, so the next fetch
 * reads the version again.
 */
package com.melnoren;

import android.text.TextUtils;
import android.util.Log;

import com.heytap.usercenter.accountsdk.agent.AccountAgentAdapter;
import com.heytap.usercenter.accountsdk.agent.AccountAgentBefore300;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV300;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV320;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV331;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV420;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV574;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV70300Adapter;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV80100;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV81400Adapter;
import com.heytap.usercenter.accountsdk.helper.AccountHelper;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.oplus.sdp.agent.AccountAgent;
import com.oplus.sdp.app.AppLogger;

public class IpcAccountManager implements AccountAgent {
    /**
     * Zero means the version has not been read yet. It is static, so all callers share it.
     */
    public static int ucVersionCode;
    public static IpcAccountManager instance;
    public volatile IpcAccountEntity cachedEntity;
    /**
     * -1 marks that no entity is cached.
     */
    public volatile long cacheExpiry = -1;

    public static synchronized AccountAgent getInstance() {
        IpcAccountManager manager;
        synchronized (IpcAccountManager.class) {
            if (instance == null) {
                instance = new IpcAccountManager();
            }
            manager = instance;
        }
        return manager;
    }

    public boolean isLogin(String packageName) {
        // The version is read only while it is still zero.
        if (ucVersionCode == 0) {
            ucVersionCode = AccountHelper.getUserCenterVersionCode(AppLogger.appContext);
        }
        // Below 300 the old agent answers directly, and the entity cache is never used.
        if (ucVersionCode < 300) {
            return new AccountAgentBefore300().isLogin(packageName);
        }
        IpcAccountEntity entity = getAccountEntity(packageName);
        // A login counts only when the entity has both a non-empty account name and a non-empty
        // auth token.
        if (entity == null || TextUtils.isEmpty(entity.accountName) || TextUtils.isEmpty(entity.authToken)) {
            return false;
        }
        return true;
    }

    @Override
    public IpcAccountEntity ipcEntity(String packageName) {
        return getAccountEntity(packageName);
    }

    // Serves the cached entity while it is fresh, otherwise asks the agent matching the user center version.
    public final IpcAccountEntity getAccountEntity(String packageName) {
        AccountAgent accountAgentAdapter;
        // The cache is used only while ucVersionCode is at least 300. A caller that has not read
        // the version yet, or that got zero back from clearCache, always goes to IPC.
        if (!(ucVersionCode >= 300) || this.cachedEntity == null || this.cacheExpiry == -1 || System.currentTimeMillis() - this.cacheExpiry > 180000) {
            Log.i("userCenterIpc", "get ipc remote data");
            // Because this also sets ucVersionCode to zero, the version is read again below unless
            // the package checks pick AccountAgentAdapter.
            clearCache();
            // New or OPS account packages skip the version lookup and use the plain adapter.
            if (AccountHelper.isNewAccountPackage(AppLogger.appContext) || AccountHelper.isOPSAccountPackage(AppLogger.appContext)) {
                accountAgentAdapter = new AccountAgentAdapter();
            } else {
                if (ucVersionCode == 0) {
                    ucVersionCode = AccountHelper.getUserCenterVersionCode(AppLogger.appContext);
                }
                int localVersionCode = ucVersionCode;
                Log.i("userCenterIpc", "uc version is " + localVersionCode);
                // Thresholds are checked from highest to lowest, so the first match wins. For
                // example, version 80200 fails the 81400 check and passes the 80100 check, which
                // gives AccountAgentV80100.
                if (localVersionCode >= 81400) {
                    accountAgentAdapter = new AccountAgentV81400Adapter();
                } else if (localVersionCode >= 80100) {
                    accountAgentAdapter = new AccountAgentV80100();
                } else if (localVersionCode >= 70300) {
                    accountAgentAdapter = new AccountAgentV70300Adapter();
                } else if (localVersionCode >= 574) {
                    accountAgentAdapter = new AccountAgentV574();
                } else if (localVersionCode >= 420) {
                    accountAgentAdapter = new AccountAgentV420();
                } else if (localVersionCode >= 331) {
                    accountAgentAdapter = new AccountAgentV331();
                } else if (localVersionCode >= 320) {
                    accountAgentAdapter = new AccountAgentV320();
                } else if (localVersionCode >= 300) {
                    accountAgentAdapter = new AccountAgentV300();
                } else {
                    accountAgentAdapter = new AccountAgentBefore300();
                }
            }
            IpcAccountEntity accountEntity = accountAgentAdapter.ipcEntity(packageName);
            // Only a non-null result is cached. A null leaves the cache empty, so the next call
            // tries IPC again.
            if (accountEntity != null) {
                this.cacheExpiry = System.currentTimeMillis() + 180000;
                this.cachedEntity = accountEntity;
            }
            return accountEntity;
        }
        Log.i("userCenterIpc", "ipc data cache");
        return this.cachedEntity;
    }

    public void clearCache() {
        ucVersionCode = 0;
        this.cacheExpiry = -1;
        this.cachedEntity = null;
        Log.i("userCenterIpc", "clean cache success");
    }
}
