/*
 * Network request for the account's basic info: createCall wraps the auth token in an
 * AccountBasicParam and returns the service's LiveData of the API response. The NetworkResource
 * base supplies asLiveData, which UserInfoFetchObserver observes with ResponseObserver.
 */
package com.melnoren;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.http.AccountBasicParam;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.oplus.sdp.arch.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.NetworkResource;

/**
 * AccountService访问网络请求
 */
public class UserInfoNetworkCall extends NetworkResource<BasicUserInfo> {
    public final AccountServiceHolder holder;
    public final String authToken;
    public UserInfoNetworkCall(AccountServiceHolder holder, String authToken) {
        this.holder = holder;
        this.authToken = authToken;
    }

    @Override
    public LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> createCall() {
        AccountBasicParam basicParam = new AccountBasicParam(authToken);
        return holder.service.fetchBasicInfoLive(basicParam);
    }
}
