/*
 * Reads the cached BasicUserInfo for one account from AccountPrefUtils, keyed by the account's
 * identity. Callers take its computed result as LiveData through getLiveData and observe it in the
 * repository's flow.
 */
package com.melnoren;

import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.arch.ComputableSource;
import com.oplus.sdp.crypto.Logger2;
/**
 * 本地缓存数据
 */
public class LocalUserInfoLoader extends ComputableSource<BasicUserInfo> {

    public final IpcAccountEntity accountEntity;

    public LocalUserInfoLoader(UserInfoDataSource dataSource,
                               IpcAccountEntity entity) {
        this.accountEntity = entity;
    }

    @Override
    public BasicUserInfo compute() {
        String cacheKey = null;
        // A null entity yields null without any lookup.
        if (accountEntity != null) {
            if (!TextUtils.isEmpty(accountEntity.accountName)) {
                cacheKey = accountEntity.accountName;
            }
            // The ssoid overrides the account name when both are set, so for name "a" and ssoid
            // "b" the key is "b"; the name is used only when the ssoid is empty.
            if (!TextUtils.isEmpty(accountEntity.ssoid)) {
                cacheKey = accountEntity.ssoid;
            }
            // With neither field set, nothing is read and null is returned, which makes
            // shouldFetch request the network.
            if (TextUtils.isEmpty(cacheKey)) {
                Logger2.logMessage("LocalUserInfoDataSource" + "cacheKey is null");
                return null;
            }
            BasicUserInfo userInfo = AccountPrefUtils.getUserInfo(AppLogger.context, cacheKey);
            return userInfo;
        }
        return null;
    }
}
