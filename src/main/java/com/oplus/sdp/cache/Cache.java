package com.oplus.sdp.cache;

/**
 * 缓存接口，支持泛型键值对类型。
 * 
 * @param <K> 缓存键的类型
 * @param <V> 缓存值的类型
 */
public interface Cache<K, V> {

}
