package com.heytap.usercenter.accountsdk.http;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.LinkedList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the HeyTap account SDK's network manager, which holds the network module the
 * account services are built on. There is no account server here: the module's base URL is a
 * reserved ".invalid" host, and its one interceptor answers every account request itself with
 * HTTP 401 ("not signed in") without touching the network.
 */
public final class UCNetworkManager {
    private static final UCNetworkManager INSTANCE = new UCNetworkManager();

    private final NetworkModule networkModule = new NetworkModule();

    private UCNetworkManager() {
    }

    public static UCNetworkManager getInstance() {
        return INSTANCE;
    }

    public NetworkModule getNetworkModule() {
        return networkModule;
    }

    /** The base URL, interceptors, client and service factory of the account services. */
    public static final class NetworkModule {
        public Retrofit retrofit;
        public String baseUrl = "https://account.invalid/";
        public OkHttpClient client;
        public final LinkedList<Interceptor> interceptors = new LinkedList<>();

        public NetworkModule() {
            interceptors.add(new NotSignedInInterceptor());
        }
    }

    /** Answers every request with 401: no account is signed in. */
    static final class NotSignedInInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(401)
                    .message("not signed in")
                    .body(ResponseBody.create("", MediaType.get("application/json; charset=UTF-8")))
                    .build();
        }
    }
}
