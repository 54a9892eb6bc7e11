/*
 * Runs on the disk IO executor after a response with data. It stores the user info in
 * AccountPrefUtils under the account's key, then moves to the main thread to attach a fresh cache
 * loader as currentSource. Values from that loader are published as status-1 "SUCCESS" resources,
 * so observers see the value read back from the cache.
 */
package com.melnoren;

import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.arch.Resource;
import com.oplus.sdp.crypto.Logger2;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * 缓存数据
 */
public class SaveUserInfoTask implements Runnable {
    public final ResponseObserver owner;
    public final CoreResponse response;

    public SaveUserInfoTask(ResponseObserver owner, CoreResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        UserInfoRepository userRepository = (UserInfoRepository) owner.repository;
        BasicUserInfo userInfo = (BasicUserInfo) response.getData();
        IpcAccountEntity entity = userRepository.accountEntity;
        if (userInfo != null) {
            String cacheKey = null;
            // This uses the same key rule as LocalUserInfoLoader, where the ssoid wins over the
            // account name, so saving and loading use one key.
            if (!TextUtils.isEmpty(entity.accountName)) {
                cacheKey = entity.accountName;
            }
            if (!TextUtils.isEmpty(entity.ssoid)) {
                cacheKey = entity.ssoid;
            }
            if (TextUtils.isEmpty(cacheKey)) {
                Logger2.logMessage("LocalUserInfoDataSource" + "cacheKey is null");
            } else {
                Logger2.logMessage("LocalUserInfoDataSource" + "save data success");
                // The entry stays valid for 600000 ms, which is ten minutes from now; in the
                // foreground, shouldFetch refetches once that time has passed.
                userInfo.validTime = System.currentTimeMillis() + 600000L;
                AccountPrefUtils.saveUserInfo(AppLogger.context, cacheKey, userInfo);
            }
        }
        //截断线程，在主线程中进行LiveData的订阅
        owner.repository.executor.mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread because addSource must be called there, and it runs
                // even when nothing was saved.
                UserInfoRepository repository = (UserInfoRepository) owner.repository;
                owner.repository.currentSource = new LocalUserInfoLoader(repository.component.dataSource,
                        repository.accountEntity).getLiveData();
                owner.repository.mediator.addSource(owner.repository.currentSource, item -> {
                    NetworkBoundResource.setValueIfChanged(owner.repository, new Resource<>(1, item, 0, "SUCCESS"));
                });
            }
        });
    }
}
