package com.oplus.sdp.ipcproxy;

import android.os.Bundle;

import com.oplus.sdp.core.PackageConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * One call on a proxied module interface as it passes down the converter chain: the interface
 * (target), the method and its arguments, the call options and the package that should answer it.
 * record keeps the progress markers the chain sets on the way, in order.
 */
public final class InvocationRequest {
    public final Object target;
    public final Method method;
    public final Object[] args;
    public final Bundle options;
    public final PackageConfig packageConfig;
    public final List<String> markers = new ArrayList<>();

    public InvocationRequest(Object target, Method method, Object[] args, Bundle options, PackageConfig packageConfig) {
        this.target = target;
        this.method = method;
        this.args = args;
        this.options = options;
        this.packageConfig = packageConfig;
    }

    public final synchronized void record(String marker) {
        markers.add(marker);
    }
}
