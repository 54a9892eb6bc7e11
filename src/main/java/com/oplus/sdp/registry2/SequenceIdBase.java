package com.oplus.sdp.registry2;

import com.oplus.sdp.props.Closeable2;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 抽象基类；类加载时会创建一个不被保存的 AtomicLong。
 * 
 * @see AtomicLong
 */
public abstract class SequenceIdBase implements Closeable2 {

    static {
        new AtomicLong(0L);
    }
	
}
