package com.oplus.sdp.cache;

/**
 * 带容量限制的缓存实现。
 * <p>
 * 基于 LRU 策略的缓存实现，最多保留 256 个条目，
 * 超出时淘汰最久未使用的数据。
 * </p>
 * 
 * @implSpec <ul>
 *   <li>容量限制为 256 个条目</li>
 *   <li>采用 0.75 的负载因子</li>
 * </ul>
 */
public final class BoundedCache<K, V> implements Cache<K, V> {

    /**
     * 底层 LRU 存储结构。
     */
    public final LruMap map;

    /**
     * 构造带容量限制的缓存。
     * 
     * @implSpec 初始容量：256 / 0.75 + 1
     */
    public BoundedCache() {
        // 256 / 0.75 + 1 truncates to 342, so 256 entries fit without a resize at load factor
        // 0.75.
        map = new LruMap((int) (256 / 0.75d + 1));
    }

}
