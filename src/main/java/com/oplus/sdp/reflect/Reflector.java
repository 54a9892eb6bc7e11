package com.oplus.sdp.reflect;

import com.platform.usercenter.tools.reflect.ReflectException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls a public static method of a class by reflection and holds what it returned in value.
 */
public final class Reflector {
    public final Class<?> target;
    public Object value;

    public Reflector(Class<?> target) {
        this.target = target;
    }

    /**
     * Invokes the target's public static method that takes these arguments; fails with
     * ReflectException when there is none or the call throws.
     */
    public Reflector call(Object... args) {
        for (Method method : target.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != args.length) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            boolean matches = true;
            for (int i = 0; i < types.length; i++) {
                if (args[i] != null && !types[i].isInstance(args[i])) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                try {
                    Reflector result = new Reflector(target);
                    result.value = method.invoke(null, args);
                    return result;
                } catch (Exception e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException("no static method of " + target.getName() + " takes these arguments");
    }
}
