/*
 * Runs the Initializer implementations once per process. initialize creates an InitializerRegistry
 * if none exists and loads providers into it through ServiceLoader and ServiceInitializer. It adds
 * a DefaultInitializer if the entries do not already contain an equal one, copies the entries
 * under the registry lock, sorts the copy with the shared ReverseComparator, and passes each entry
 * to a ListForEachConsumer. The initialized flag is set before any of this work, so a second call
 * returns at once, even one made from inside an initializer.
 */
package com.oplus.sdp.startup;

import com.oplus.sdp.comparators.ReverseComparator;
import com.oplus.sdp.processor.ListForEachConsumer;
import com.oplus.sdp.services.ServiceInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ServiceLoader;

/**
 * Initializer 的管理器，负责加载、排序并处理初始化器。
 * 
 * @implSpec 执行规则：
 * 1. 通过 ServiceLoader 加载初始化器
 * 2. 加入默认初始化器
 * 3. 排序后依次处理
 * 4. 整个过程只执行一次
 */
public final class InitializerManager {

    /**
     * 初始化标记。
     * 使用 volatile 确保多线程可见性。
     * 防止重复初始化。
     */
    public static volatile boolean initialized;

    /**
     * 注册表实例。
     * 存储所有注册的初始化器。
     */
    public static ServiceMarker registry;

    /**
     * 同步锁对象。
     * 用于保护并发访问。
     */
    public static Object lock = new Object();

    /**
     * 初始化器比较器。
     * 用于排序初始化器。
     */
    public static ReverseComparator comparator;

    static {
        (comparator = new ReverseComparator(1)).reversed();
    }

    /**
     * 初始化所有注册的初始化器。
     * 
     * @implSpec 执行流程：
     * 1. 检查是否已初始化
     * 2. 获取同步锁
     * 3. 加载所有初始化器
     * 4. 添加默认初始化器
     * 5. 排序
     * 6. 依次处理
     */
    public static void initialize() {
        // The volatile read lets callers skip the lock after the first run, and the recheck inside
        // the lock stops two threads from both loading.
        if (initialized) {
			return;
		}
        synchronized (lock) {
            if (!initialized) {
                // Because the flag is set first, if loading, sorting or processing throws, later
                // calls still return without retrying.
                initialized = true;
                if (registry == null) {
                    registry = new com.oplus.sdp.startup.InitializerRegistry();
                }
                InitializerRegistry loadedRegistry = (InitializerRegistry) registry;
                synchronized (loadedRegistry.lock) {
                    ServiceLoader.load(Initializer.class, InitializerRegistry.class.getClassLoader())
                            .forEach(new ServiceInitializer(loadedRegistry, 2));
                }
                DefaultInitializer defaultInitializer = new DefaultInitializer();
                InitializerRegistry defaultRegistry = (InitializerRegistry) registry;
                synchronized (defaultRegistry.lock) {
                    if (!defaultRegistry.entries.contains(defaultInitializer)) {
                        defaultRegistry.entries.add(defaultInitializer);
                    }
                }
                ListForEachConsumer fn = new ListForEachConsumer(2);
                ReverseComparator sorter = comparator;
                synchronized (InitializerManager.class) {
                    InitializerRegistry currentRegistry = (InitializerRegistry) registry;
                    ArrayList<Initializer> snapshot;
                    synchronized (currentRegistry.lock) {
                        // Sorting and iterating a copy means that entries added to the registry
                        // while the loop runs do not change this pass, and the registry lock is
                        // not held while entries are processed.
                        snapshot = new ArrayList<>(currentRegistry.entries);
                    }

                    Collections.sort(snapshot, sorter);
                    snapshot.forEach(fn);
                }
            }
        }
    }

    /**
     * 默认初始化器实现。
     * 
     * @implSpec 设计特点：
     * 1. 优先级为 0
     * 2. 启动时只读取管理器的初始化标记
     */
    public static final class DefaultInitializer implements Initializer {

        @Override
        public final int getPriority() {
            return 0;
        }

        @Override
        public final void start() {
            boolean managerInitialized = InitializerManager.initialized;
        }

    }
}
