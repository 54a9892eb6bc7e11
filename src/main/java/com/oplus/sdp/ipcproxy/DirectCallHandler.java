/*
 * Forwards each invocation request unchanged to the next converter in the chain and returns that
 * converter's result, so exceptions from later links, including MspProxyException, reach the
 * caller as thrown.
 */
package com.oplus.sdp.ipcproxy;

import com.heytap.mspsdk.exception.MspProxyException;
import com.oplus.sdp.callback9.Converter;
import com.oplus.sdp.callback9.InvocationChain;

public final class DirectCallHandler implements Converter<InvocationRequest, Object> {
    @Override
    public final Object convert(InvocationChain<InvocationRequest, Object> chain) {
        InvocationRequest request = chain.request;
        try {
            return chain.proceed(request);
        } catch (MspProxyException e) {
            throw e;
        }
    }
}
