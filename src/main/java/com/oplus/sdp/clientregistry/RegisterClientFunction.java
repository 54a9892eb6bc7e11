/*
 * Packs two callbacks into one BiFunction, chosen by type. Type 0 checks one registered (callback,
 * cookie) pair against a ClientInfo. When the cookie equals the client's package name it
 * unregisters the callback and returns TRUE, and otherwise it returns FALSE. Any other type merges
 * a new value, held in target, with an existing value passed as second, using the BiFunction held
 * in extra.
 */
package com.oplus.sdp.clientregistry;

import android.text.TextUtils;

import com.oplus.contextaware.client.IContextAwarenessCallBack;
import com.oplus.sdp.clientinfo.ClientInfo;
import com.oplus.sdp.crypto.Logger2;

import java.util.function.BiFunction;
import java.util.logging.Logger;

public final class RegisterClientFunction implements BiFunction {
    public final int type;
    public final Object target;
    public final Object extra;

    public RegisterClientFunction(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.type) {
            case 0:
                ClientManager clientManager = (ClientManager) this.target;
                ClientInfo clientInfo = (ClientInfo) this.extra;

                IContextAwarenessCallBack callback = (IContextAwarenessCallBack) first;
                String cookie = (String) second;

                // TextUtils.equals is null-safe, so two null names also count as a match.
                if (!TextUtils.equals(cookie, clientInfo.getPackageName())) {
                    return Boolean.FALSE;
                }
                clientManager.callbackList.unregister(callback);
                Logger2.log("ClientManager", "registerClient: Already register, remove it");
                return Boolean.TRUE;

            default:
                Object value = this.target;
                BiFunction mappingFunction = (BiFunction) this.extra;

                Logger logger = Logger.getLogger("com.google.common.cache.LocalCache");
                // 已有值为空时直接返回新值，否则将二者合并
                if (second != null) {
                    // The existing value goes first and the new one second. With Integer::sum, an
                    // existing 2 and a new 3 give 5.
                    return mappingFunction.apply(second, value);
                } else {
                    return value;
                }
        }
    }
}
