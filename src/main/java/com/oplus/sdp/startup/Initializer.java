package com.oplus.sdp.startup;

/**
 * 定义初始化器接口，用于系统启动时的初始化过程。
 * <p>
 * 实现该接口的类由 {@link InitializerManager} 加载并按优先级排序。
 * </p>
 */
public interface Initializer {

	/**
	 * 启动初始化过程。
	 */
	void start();

	/**
	 * 获取初始化器的优先级。
	 * 
	 * @return       初始化器的优先级值，默认为 9999
	 */
    default int getPriority() {
		// Used by any implementation that does not override it.
		return 9999;
	}

}
