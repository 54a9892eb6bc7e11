/*
 * Republishes each value of the observed cache source as a status-3 "LOADING" resource with code
 * 2, so cached data stays visible while the network request runs.
 */
package com.melnoren;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.oplus.sdp.arch.Resource;
import androidx.lifecycle.Observer;

/**
 * 准备执行网络请求
 */
public class LoadingObserver implements Observer<BasicUserInfo> {

    public final NetworkBoundResource repository;

    public LoadingObserver(NetworkBoundResource repository) {
        this.repository = repository;
    }

    @Override
    public void onChanged(BasicUserInfo item) {
        NetworkBoundResource.setValueIfChanged(repository, new Resource<>(3, item, 2, "LOADING"));
    }
}
