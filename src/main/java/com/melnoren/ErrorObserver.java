/*
 * Used when the network response carried no data, so each cached value is republished with the
 * response's failure details. Each value becomes a status-2 resource published through
 * setValueIfChanged on the owning observer's repository.
 */
package com.melnoren;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.oplus.sdp.arch.Resource;
import androidx.lifecycle.Observer;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * 访问接口错误，使用本地缓存
 */
public class ErrorObserver implements Observer<BasicUserInfo> {
    public final ResponseObserver owner;
    public final CoreResponse response;

    public ErrorObserver(ResponseObserver owner, CoreResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onChanged(BasicUserInfo item) {
        // An error object takes precedence; without one, the response's own code and message are
        // used instead.
        if (response.getError() != null) {
            Resource<BasicUserInfo> resource = new Resource<>(2, item,
                    response.getError().code,
                    response.getError().message);
            NetworkBoundResource.setValueIfChanged(owner.repository, resource);
        } else {
            Resource<BasicUserInfo> resource = new Resource<>(2, item,
                    response.getCode(),
                    response.message);
            NetworkBoundResource.setValueIfChanged(owner.repository, resource);
        }
    }
}
