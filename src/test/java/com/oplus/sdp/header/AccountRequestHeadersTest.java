package com.oplus.sdp.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.heytap.usercenter.accountsdk.http.UCNetworkManager;
import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.oplus.sdp.userinfo.BasicInfoApi;

import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account client's common step sends the header interceptor's headers with each request. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestHeadersTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void accountRequestCarriesClientHeaders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(UCProviderRepository.provideAccountService(BasicInfoApi.class));
        // The account stand-in answers 401 itself, with the request as the chain handed it on.
        try (Response response = UCNetworkManager.getInstance().getNetworkModule().client
                .newCall(new Request.Builder().url("https://account.invalid/api/profile").build()).execute()) {
            assertEquals(401, response.code());
            Request sent = response.request();
            assertEquals(app.getPackageName(), sent.header("X-Client-package"));
            assertEquals(Locale.getDefault().toString(), sent.header("X-Client-Locale"));
        }
    }
}
