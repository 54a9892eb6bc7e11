/*
 * Turns a call on a proxied module interface into an IPC bridge call. convert checks that the
 * request's target is an interface and that the method carries @IPCBridgeMethod. It builds an
 * IPCClient once from the module interface's @IPCModule (activity, service or provider type),
 * stores it in the shared ProxyState, and then calls it by method id. For service and provider
 * clients it registers itself as the server filter, so filter picks the TargetInfo whose package
 * matches the packageConfig that convert last stored. filter therefore depends on a prior convert
 * call.
 */
package com.oplus.sdp.ipcproxy;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.heytap.msp.ipc.annotation.IPCBridgeMethod;
import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.client.CompatActivityClient;
import com.heytap.msp.ipc.client.CompatProviderClient;
import com.heytap.msp.ipc.client.CompatServiceClient;
import com.heytap.msp.ipc.client.IPCClient;
import com.heytap.msp.ipc.client.TargetInfo;
import com.heytap.msp.ipc.common.exception.IPCBridgeException;
import com.heytap.msp.ipc.server.ServerFilter;
import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.mspsdk.log.MspLog;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.callback9.Converter;
import com.oplus.sdp.callback9.InvocationChain;
import com.oplus.sdp.core.PackageConfig;
import com.oplus.sdp.appstate.SdpApplication;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

public final class CompatProxyHandler implements Converter<InvocationRequest, Object>, ServerFilter {
    private static final String TAG = "ProxyCompat";

    /**
     * Overwritten by every convert call and read later by filter, so when the handler is reused
     * the most recent request's config decides target selection.
     */
    public PackageConfig packageConfig;

    /**
     * Holds the cached client, the module interface and the service extra across calls, so the
     * client is built only once.
     */
    public final ProxyState proxyState;

    public CompatProxyHandler(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public final Object convert(InvocationChain<InvocationRequest, Object> chain) {
        InvocationRequest request = chain.request;
        packageConfig = request.packageConfig;

        // A target that is not a Class becomes null, so one check rejects both non-Class targets
        // and non-interface classes.
        Class<?> interfaceClass = request.target instanceof Class ? (Class<?>) request.target : null;
        if (interfaceClass == null || !interfaceClass.isInterface()) {
            throw new MspSdkException(2007, "target is not a interface class");
        }

        Method method = request.method;
        IPCBridgeMethod methodAnnotation = method.getAnnotation(IPCBridgeMethod.class);
        if (methodAnnotation == null) {
            throw new MspSdkException(2008, "module method no valid annotation");
        }

        Bundle options = request.options;
        IPCClient client = proxyState.client;
        // The IPC client is created once from the module interface's @IPCModule and then cached
        if (client == null) {
            // The client is built from the interface stored in proxyState, not from the request's
            // target checked above.
            Class<?> moduleClass = proxyState.target instanceof Class ? (Class<?>) proxyState.target : null;
            if (moduleClass == null || !moduleClass.isInterface()) {
                throw new MspSdkException(2007, "target is not a interface class");
            }
            Context context = SdpApplication.appContext;
            Parcelable serviceExtra = proxyState.serviceExtra;
            IPCModule module = null;
            // Only the first IPCModule annotation found is used; other annotations are just
            // logged.
            for (Annotation annotation : moduleClass.getAnnotations()) {
                MspLog.iIgnore(TAG, "annotation name is " + annotation.annotationType().getSimpleName());
                if (annotation instanceof IPCModule) {
                    module = (IPCModule) annotation;
                    MspLog.iIgnore(TAG, "ipcModule is " + module);
                    break;
                }
            }
            if (module == null) {
                throw new MspSdkException(2007, "module interface has no valid annotation");
            }
            IPCClient newClient;
            switch (module.ipcType()) {
                case ACTIVITY:
                    newClient = new CompatActivityClient(context, module, options);
                    break;
                case SERVICE:
                    newClient = new CompatServiceClient(context, module, serviceExtra, options);
                    break;
                case PROVIDER:
                    newClient = new CompatProviderClient(context, module, serviceExtra, options);
                    break;
                default:
                    throw new MspSdkException(2007, "module interface annotation config error");
            }
            proxyState.client = newClient;
            // The target modifier is set only when the client is created, so it keeps the
            // packageConfig of that first request even if later requests carry another one.
            newClient.setTargetModifier(new PackageTargetModifier(packageConfig));
            client = proxyState.client;
        }

        Object result;
        try {
            // Activity calls discard any reply, so convert returns null here whatever the method's
            // declared return type.
            if (client instanceof CompatActivityClient) {
                ((CompatActivityClient) client).call(methodAnnotation.methodId(), request.args);
                result = null;
            } else {
                Class<?> returnClass = request.method.getReturnType();
                if (client instanceof CompatProviderClient) {
                    ((CompatProviderClient) client).setServerFilter(this);
                    result = ((CompatProviderClient) client).call(methodAnnotation.methodId(), request.args);
                } else if (client instanceof CompatServiceClient) {
                    ((CompatServiceClient) client).setServerFilter(this);
                    result = ((CompatServiceClient) client).call(methodAnnotation.methodId(), request.args);
                } else {
                    result = null;
                }
                // Void methods always yield null. For a primitive return such as int with a null
                // reply, the value from defaultValueOf(int.class) is used, which avoids returning
                // null where a primitive is expected; if that value is also null, null is kept.
                if (returnClass == Void.TYPE) {
                    result = null;
                } else if (returnClass.isPrimitive() && result == null) {
                    Object defaultValue = AppRecommendUtils.defaultValueOf(returnClass);
                    result = defaultValue == null ? result : defaultValue;
                }
            }
        } catch (IPCBridgeException e) {
            // Only IPCBridgeException is wrapped into MspProxyException; other runtime exceptions
            // from the clients pass through unchanged.
            throw new MspProxyException(e);
        }
        return result;
    }

    @Override
    public final TargetInfo filter(Context context, List<TargetInfo> list) {
        // A null or empty candidate list yields null, meaning no target is chosen.
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (TargetInfo info : list) {
            // Returns the first candidate whose package name equals the configured one;
            // TextUtils.equals also treats two null names as equal.
            if (TextUtils.equals(info.getPackageName(), packageConfig.packageName)) {
                MspLog.iIgnore("PackageReplace", "filter target = " + info);
                return info;
            }
        }
        return null;
    }
}
