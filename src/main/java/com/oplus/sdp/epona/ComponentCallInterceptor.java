package com.oplus.sdp.epona;

import com.oplus.epona.Call;
import com.oplus.epona.Request;
import com.oplus.sdp.epona2.InterceptorChain;
import com.oplus.sdp.route.RouteCallback;
import com.oplus.sdp.route.RouteHandler;
import com.oplus.sdp.route.RouteManager;

/**
 * Sends a call straight to the RouteHandler registered for its component name. Components without
 * a handler go on down the interceptor chain.
 */
public final class ComponentCallInterceptor implements RouteCallback {
    @Override // com.oplus.sdp.route.RouteCallback
    public final void onResult(InterceptorChain interceptorChain) {
        Request request = interceptorChain.request;
        String componentName = request.getComponentName();
        String actionName = request.getActionName();
        RouteHandler router = RouteManager.getInstance().dispatchStats.handlers.get(componentName);
        if (router != null) {
            String callerPackageName = request.getCallerPackageName();
            Call.Callback callback = interceptorChain.callback;
            // The async path hands the caller's callback to the handler, wrapped so the response
            // is logged. The sync path hands the request to the handler in the same way.
            if (interceptorChain.async) {
                router.dispatch(request, new ComponentCallCallback(callerPackageName, componentName, actionName, callback));
            } else {
                router.dispatch(request, new ComponentCallCallback(callerPackageName, componentName, actionName, callback));
            }
        } else {
            interceptorChain.proceed();
        }
    }
}
