/*
 * Wraps the BasicInfoApi service, which UserInfoNetworkCall reaches through AccountComponent.
 */
package com.melnoren;

import com.oplus.sdp.userinfo.BasicInfoApi;

/**
 * 访问AccountService
 */
public class AccountServiceHolder {
    public final BasicInfoApi service;

    public AccountServiceHolder(BasicInfoApi service) {
        this.service = service;
    }
}
