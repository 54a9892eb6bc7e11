/*
 * An Initializer with priority 10 whose start method, on its first call, reads static fields of
 * InitializerManager and several model classes. Reading them makes the JVM initialize those
 * classes if it has not already. A volatile flag, checked before the lock and again inside it,
 * ensures the reads run at most once even when calls are concurrent.
 */
package com.oplus.sdp.startup;

import com.oplus.sdp.loader.ModelLoader;
import com.oplus.sdp.loader.ModelSupport;
import com.oplus.sdp.models.ModelDefaults;
import com.oplus.sdp.models.ModelHolder;
import com.oplus.sdp.models.ModelRegistry;
import com.oplus.sdp.spec.ModelSpec;

/**
 * 启动初始化器。
 * <p>
 * 使用双重检查锁定确保只初始化一次。
 * </p>
 */
public final class StartupInitializer implements com.oplus.sdp.startup.Initializer {

    
    /**
     * 初始化标记。
     * <p>
     * 使用volatile确保可见性，标记是否已完成初始化。
     * </p>
     */
    public static volatile boolean initialized;
    
    /**
     * 线程锁对象。
     * <p>
     * 用于保护初始化过程。
     * </p>
     */
    public static Object lock = new Object();

    /**
     * 获取初始化器的优先级。
     * 
     * @return 初始化器的优先级值
     */
    @Override
	public final int getPriority() {
		return 10;
	}

    /**
     * 启动初始化过程。
     * <p>
     * 首次调用时读取相关组件的静态字段，使这些类完成初始化。
     * </p>
     */
    @Override
    public final void start() {
        if (!initialized) {
            final Object syncLock = StartupInitializer.lock;
            synchronized (syncLock) {
                if (initialized) {
                    boolean managerInitialized = InitializerManager.initialized;
					return;
				}
                // The flag is set before the reads, so if one of those classes fails to
                // initialize, later calls still skip the reads.
                initialized = true;

                // 读取以下静态字段会触发对应类的初始化
                boolean managerInitialized = InitializerManager.initialized;
	            ModelLoader loader = ModelSupport.LOADER;
	            ModelSpec registryModel = ModelRegistry.MODEL;
	            ModelSpec holderModel = ModelHolder.MODEL;
	            ModelSpec defaultModel = ModelDefaults.MODEL;

            }
        }
    }
}
