/*
 * Holds the collaborators shared by the user-info flow: a data source, the account service wrapper
 * and an executor set. The repository and its observers reach the service and data source through
 * this object.
 */
package com.melnoren;

import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.oplus.sdp.arch.AppExecutors;
import com.oplus.sdp.userinfo.BasicInfoApi;

public class AccountComponent {
    public static AccountComponent instance;
    public final AppExecutors appExecutors;
    public final UserInfoDataSource dataSource;
    public final AccountServiceHolder service;

    public AccountComponent(UserInfoDataSource data_source,
                            AccountServiceHolder service) {
        dataSource = data_source;
        this.service = service;
        appExecutors = new AppExecutors();
    }

    /**
     * The first call builds the instance with a fresh data source and a service obtained for
     * BasicInfoApi, and later calls return that same stored object.
     */
    public static AccountComponent getInstance() {
        if (instance == null) {
            instance = new AccountComponent(new UserInfoDataSource(),
                    new AccountServiceHolder(UCProviderRepository.provideAccountService(BasicInfoApi.class)));
        }
        return instance;
    }
}
