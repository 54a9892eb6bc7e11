/*
 * Receives the cached user info and uses shouldFetch to decide whether to call the network. When
 * fetching, it re-observes the cache with LoadingObserver and the remote LiveData with
 * ResponseObserver.
 */
package com.melnoren;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;
import com.oplus.sdp.arch.Resource;
import androidx.lifecycle.Observer;

/**
 * 本地缓存的用户信息处理，执行网络请求
 */
public class UserInfoFetchObserver implements Observer<BasicUserInfo> {

    public final NetworkBoundResource repository;
    public final LiveData source;

    public UserInfoFetchObserver(NetworkBoundResource repository, LiveData source) {
        this.repository = repository;
        this.source = source;
    }

    /**
     * Called with the cached value. Removing the cache source first stops further calls, and it is
     * needed because addSource rejects a source already added with a different observer, and the
     * same LiveData is re-added below.
     */
    @Override
    public void onChanged(BasicUserInfo userInfo) {
        // stop listening cacheSource
        repository.mediator.removeSource(source);
        //if need, request remote data & observe
        UserInfoRepository userRepository = (UserInfoRepository) repository;
        if (userRepository.shouldFetch(userInfo)) {
            String authToken = userRepository.accountEntity.authToken;
            AccountServiceHolder holder = userRepository.component.service;
            LiveData remoteSource = new UserInfoNetworkCall(holder, authToken).asLiveData();

            // start observing remoteSource and cacheSource
            repository.mediator.addSource(source, new LoadingObserver(repository));
            repository.mediator.addSource(remoteSource, new ResponseObserver(
                    repository, remoteSource, source));
        } else {
            // Without a fetch, the cache becomes currentSource and each value is published as
            // status 2 with code 2000, whose message comes from StatusCodeUtil.
            repository.currentSource = source;
            repository.mediator.addSource(repository.currentSource, item -> {
                //直接已经获取到数据
                NetworkBoundResource.setValueIfChanged(repository, new Resource<>(2, item,
                        Integer.parseInt("2000"), StatusCodeUtil.matchResultMsg("2000")));
            });
        }
    }
}
