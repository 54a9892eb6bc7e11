/*
 * Abstract closeable base type whose static initializer creates an AtomicLong that no field keeps.
 */
package com.oplus.sdp.registry2;

import org.apache.jena.atlas.lib.Closeable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 抽象基类；类加载时会创建一个不被保存的 AtomicLong。
 * 
 * @see AtomicLong
 */
public abstract class SequenceIdBase implements Closeable {

    static {
        new AtomicLong(0L);
    }
	
}
