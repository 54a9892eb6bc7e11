/*
 * Retrofit declaration of a single POST endpoint for basic account user info, offered two ways: as
 * a LiveData of ApiResponse to observe, or as a plain Call to execute or enqueue. Both send
 * AccountBasicParam as the request body and yield a CoreResponse of BasicUserInfo.
 */
package com.oplus.sdp.userinfo;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.http.AccountBasicParam;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface BasicInfoApi {
    @POST("api/profile/v8.0/sdk/basic-info")
    LiveData<com.oplus.sdp.arch.ApiResponse<CoreResponse<BasicUserInfo>>> fetchBasicInfoLive(
            @retrofit2.http.Body AccountBasicParam accountBasicParam
    );

    @POST("api/profile/v8.0/sdk/basic-info")
    retrofit2.Call<CoreResponse<BasicUserInfo>> fetchBasicInfo(
            @retrofit2.http.Body AccountBasicParam accountBasicParam
    );
}
