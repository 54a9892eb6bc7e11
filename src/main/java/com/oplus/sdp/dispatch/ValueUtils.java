/*
 * Small static helpers for index and hash arithmetic, string concatenation, registering a Koin
 * single-instance factory, and a Boolean comparison.
 */
package com.oplus.sdp.dispatch;

import com.oplus.sdp.aibrief.SortCommonUtil;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.definition.BeanDefinition;

import org.apache.jena.graph.Node;

public final class ValueUtils {

    public static final int toZeroBased(int i) {
        if (i == 0) {
            // 0 has no zero-based equivalent and throws NullPointerException; otherwise 3 becomes
            // 2.
            throw null;
        }
        return i - 1;
    }

    public static int hashCombine(long l, int i, int i2) {
        // Example: l = 5 hashes to 5, so hashCombine(5, 1, 31) = (5 + 1) * 31 = 186; int overflow
        // wraps silently.
        return (Long.hashCode(l) + i) * i2;
    }

    public static SingleInstanceFactory createAndRegister(BeanDefinition registry, Module bean, String key, boolean flag) {
        SingleInstanceFactory factory = new SingleInstanceFactory<>(registry);
        // The factory is saved in the module under key with flag passed on unchanged, and that
        // same factory is returned.
        bean.saveMapping(key, factory, flag);
        return factory;
    }

    public static String concatLong(String s, long v) {
        return s + v;
    }

    public static String concatNode(String prefix, Node node, String suffix) {
        return prefix + node + suffix;
    }

    public static String concatBoolean(String s, boolean value) {
        return s + value;
    }

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static boolean equalsDefault(Boolean value) {
        // A null value throws NullPointerException, because equals is called on it.
        return value.equals(SortCommonUtil.isSupportGroupCardScene());
    }
}
