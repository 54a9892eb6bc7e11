package com.oplus.sdp.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU 缓存实现。
 * <p>
 * LRU 指的是“Least Recently Used”（最近最少使用）。当条目数超过上限时，
 * 优先淘汰最近最少使用的数据。
 * </p>
 * <p>
 * 核心思想：
 * <ol>
 *   <li>通过访问顺序链表追踪使用情况</li>
 *   <li>在每次访问时更新链表顺序</li>
 *   <li>在插入新数据时检查是否需要淘汰旧数据</li>
 * </ol>
 * </p>
 *
 * @see LinkedHashMap
 * @see Cache
 */
public final class LruMap extends LinkedHashMap<Object, Object> {

    /**
     * 序列化版本标识。
     */
    private static final long serialVersionUID = 4822962879473741809L;

    /**
     * 缓存的最大条目数，固定为 256。
     * <p>
     * 条目数超过此限制时，插入新数据会淘汰最早的条目。
     * </p>
     */
    public final int maxSize;

    /**
     * 创建 LRU 缓存实例。
     * <p>
     * 构造函数将完成以下操作：
     * <ol>
     *   <li>调用父类构造函数，使用访问顺序模式</li>
     *   <li>将最大容量设为 256</li>
     * </ol>
     * </p>
     *
     * @param initialSize 底层 LinkedHashMap 的初始容量
     */
    public LruMap(int initialSize) {
        // The true flag selects access order, so get moves an entry to the tail and the head is
        // the least recently used.
        super(initialSize, 0.75f, true);
        this.maxSize = 256;
    }

    /**
     * 判断是否需要删除最早的条目。
     * <p>
     * LruMap 在访问顺序模式下工作，每当对某个条目进行访问（如调用 put 或 get），
     * 该条目就会被移动到链表的末尾。
     * </p>
     * 
     * @param eldest 最早的条目
     * @return true 如果当前大小超过最大容量
     */
    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // Checked after each insert, evicting at most one entry, so size stays at 256. maxSize
        // does not depend on initialSize.
        return size() > maxSize;
    }
}
