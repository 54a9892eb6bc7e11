package com.heytap.msp.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the MSP IPC SDK's module annotation: module name, target and the kind of
 * component that serves it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IPCModule {
    enum IPCType {
        ACTIVITY,
        SERVICE,
        PROVIDER
    }

    String name() default "";

    IPCType ipcType() default IPCType.SERVICE;
}
