package com.oplus.sdp.userinfo;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.http.AccountBasicParam;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.oplus.sdp.c50.o;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * Both methods use the same path and argument; they differ only in the wrapper type they return.
 */
public interface BasicInfoApi {
    @o("api/profile/v8.0/sdk/basic-info")
    LiveData<com.oplus.sdp.jt.a<CoreResponse<BasicUserInfo>>> fetchBasicInfoLive(
            @com.oplus.sdp.c50.a AccountBasicParam accountBasicParam
    );

    @o("api/profile/v8.0/sdk/basic-info")
    com.oplus.sdp.a50.b<CoreResponse<BasicUserInfo>> fetchBasicInfo(
            @com.oplus.sdp.c50.a AccountBasicParam accountBasicParam
    );
}
