package com.oplus.sdp.coroutine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handles calls on a service proxy by passing them to the service that Retrofit creates for the
 * interface.
 */
public final class ServiceInvocationHandler implements InvocationHandler {
    public final Retrofit retrofit;
    public final Object service;

    public ServiceInvocationHandler(Retrofit retrofit, Class<?> service) {
        this.retrofit = retrofit;
        this.service = retrofit.delegate.create(service);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
