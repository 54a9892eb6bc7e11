/*
 * Holds one ad HTTP request: the target url, the method, a two-level body map and a callback list,
 * plus a ContextNameProvider that Koin resolves lazily. Only url is checked for null. statusCode
 * is final and set to null in the only constructor, so it always stays null.
 */
package com.oplus.sdp.http;

import kotlin.LazyKt;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdHttpRequest implements Serializable, KoinComponent {
    private static final long serialVersionUID = 1L;

    // Lazily resolved through Koin on first access.
    public final Lazy koinLazy;

    public final String url;

    public final String method;

    public final Integer statusCode;

    public final ArrayList callbacks;

    public Map<String, Map<String, Object>> bodyMap;

    /**
     * adHttp请求
     *
     * @param url     请求url
     * @param method  请求方法
     * @param bodyMap  请求体
     */
    public AdHttpRequest(String url, String method, HashMap bodyMap) {
        Intrinsics.checkNotNullParameter(url, "url");
        // SYNCHRONIZED mode makes the first thread that reads the value run KoinServiceProvider
        // once, and every later read reuses that result; passing this lets the lookup choose this
        // component's scope.
        this.koinLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinServiceProvider(this));
        this.callbacks = new ArrayList();
        this.url = url;
        this.method = method;
        // The map is stored as given and not copied, so later changes the caller makes to it show
        // here and in toString.
        this.bodyMap = bodyMap;
        this.statusCode = null;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final String toString() {
        // Only url, method and bodyMap are printed, so logging a request never reads koinLazy and
        // never starts a Koin lookup.
        StringBuilder sb = ValueUtils.newStringBuilder("AdHttpRequest(url='");
        sb.append(this.url);
        sb.append("', method=");
        sb.append(this.method);
        sb.append(", bodyMap=");
        sb.append(this.bodyMap);
        sb.append(')');
        return sb.toString();
    }
}
