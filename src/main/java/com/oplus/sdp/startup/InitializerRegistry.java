package com.oplus.sdp.startup;

import java.util.ArrayList;

/**
 * Initializer 的注册表，用于存储所有的初始化器实例。
 * 
 * @implSpec 访问 entries 时需同步 lock 对象。
 */
public final class InitializerRegistry implements ServiceMarker {

   /**
     * 初始化器实例列表。
     * 维护所有已注册的初始化器。
     */
    public ArrayList<Initializer> entries = new ArrayList();

    /**
     * 同步锁对象。
     * 用于保护 entries 的并发访问。
     */
    public Object lock = new Object();

}
