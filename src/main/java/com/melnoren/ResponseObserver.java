/*
 * Receives the network response for one fetch and chooses between saving its data and falling back
 * to the cached value. UserInfoFetchObserver attaches it to the mediator, passing both the remote
 * LiveData and the cache source.
 */
package com.melnoren;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import androidx.lifecycle.Observer;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public class ResponseObserver implements Observer<CoreResponse<BasicUserInfo>> {
    public final NetworkBoundResource repository;
    public final LiveData localSource;
    public final LiveData remoteSource;

    public ResponseObserver(NetworkBoundResource repository, LiveData remoteSource, LiveData localSource
    ) {
        this.repository = repository;
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    @Override
    public void onChanged(CoreResponse response) {

        // Both sources are detached first, so the loading observer on the cache and this observer
        // stop firing for this request.
        repository.mediator.removeSource(localSource);
        repository.mediator.removeSource(remoteSource);
        if (response.getData() != null) {
            //保存网络请求数据,耗时操作在异步线程里，后更新UI展示
            repository.executor.diskIO.execute(new SaveUserInfoTask(this, response));
        } else {
            repository.currentSource = localSource;
            repository.mediator.addSource(repository.currentSource, new ErrorObserver(this, response));
        }
    }


}
