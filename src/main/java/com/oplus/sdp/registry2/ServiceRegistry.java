/*
 * Does its work in a static initializer that creates one registry and fills its provider list.
 */
package com.oplus.sdp.registry2;

import com.oplus.sdp.access.ModelAccess;
import com.oplus.sdp.scope.BaseScope;

import java.util.ArrayList;

/**
 * 服务提供者注册表。
 * <p>
 * 类加载时创建实例并向列表头部依次插入提供者，
 * 初始化结束后实例引用被清空。
 * </p>
 */
public final class ServiceRegistry {

    /**
     * 实例引用，静态初始化结束后为 null。
     */
    public static ServiceRegistry instance = null;

    /**
     * 服务提供者列表。
     */
    public ArrayList<Object> providers = new ArrayList<>();

    static {
        synchronized (ServiceRegistry.class) {
            instance = new ServiceRegistry();
            // Each add at index 0 goes to the front, so the list ends as ModelAccess.INSTANCE
            // followed by BaseScope.INSTANCE.
            instance.providers.add(0, BaseScope.INSTANCE);
            instance.providers.add(0, ModelAccess.INSTANCE);
        }
        // After this the static reference is null, so code reading ServiceRegistry.instance does
        // not reach the list.
        instance = null;
    }
    
}
