/*
 * The concrete resource for one account's basic info. It carries the account entity, the shared
 * AccountComponent and a foreground flag, which the observers in the flow read through casts.
 * shouldFetch decides whether a cached value may be used as it is.
 */
package com.melnoren;

import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.oplus.sdp.crypto.Logger2;
/**
 * 发起网络请求
 */
public class UserInfoRepository extends NetworkBoundResource<BasicUserInfo, BasicUserInfo> {

    public final IpcAccountEntity accountEntity;

    public final AccountComponent component;
    public final boolean foreground;

    public UserInfoRepository(AccountComponent component,
                              IpcAccountEntity entity, boolean foreground) {
        this.component = component;
        this.accountEntity = entity;
        this.foreground = foreground;
    }

    /**
     * Returns true, meaning fetch, when the cache entry is missing or any of three cached fields
     * no longer matches the account entity. Otherwise it fetches only in the foreground and only
     * once validTime has passed. For example, a cache saved at time T has validTime T+600000, so a
     * foreground call at T+700000 fetches and a background call does not.
     */
    public boolean shouldFetch(BasicUserInfo basicUserInfo) {
        android.util.Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch start foreground = " + foreground);
        Logger2.logInfo("userCenterIpc", "UserInfoRepository" + "shouldFetch start foreground = " + foreground);
        if (basicUserInfo == null) {
            android.util.Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch end basicUserinfo == null ");
            Logger2.logInfo("userCenterIpc", "UserInfoRepository" + "shouldFetch end basicUserinfo == null ");
            return true;
        }

        // The field pairs are crossed: the cached userName is compared with the entity's
        // accountName, and the cached accountName with showUserName; TextUtils.equals treats two
        // nulls as equal.
        boolean userNameEqual = TextUtils.equals(basicUserInfo.userName, accountEntity.accountName);
        boolean accountNameEqual = TextUtils.equals(basicUserInfo.accountName, accountEntity.showUserName);
        boolean avatarEqual = TextUtils.equals(basicUserInfo.avatarUrl, accountEntity.avatar);

        if (!(userNameEqual && accountNameEqual && avatarEqual)) {
            android.util.Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch end fieldEqual not equal userNameEquals = " + userNameEqual + ", accountNameEquals = " + accountNameEqual + ", avatarUrlEquals = " + avatarEqual);
            Logger2.logInfo("userCenterIpc", "UserInfoRepository" + "shouldFetch end fieldEqual not equal userNameEquals = " + userNameEqual + ", accountNameEquals = " + accountNameEqual + ", avatarUrlEquals = " + avatarEqual);
            return true;
        }
        if (foreground && basicUserInfo.validTime < System.currentTimeMillis()) {
            android.util.Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch end fetch = true");
            Logger2.logInfo("userCenterIpc", "UserInfoRepository" + "shouldFetch end fetch = true");
            return true;
        }
        android.util.Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch end fetch = false");
        Logger2.logInfo("userCenterIpc", "UserInfoRepository" + "shouldFetch end fetch = false");
        return false;
    }

}
