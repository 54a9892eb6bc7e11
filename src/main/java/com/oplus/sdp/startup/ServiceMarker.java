package com.oplus.sdp.startup;

/**
 * 初始化器注册表的标记接口。
 * 该接口为空接口，仅用作类型标记。
 * 
 * @see InitializerRegistry
 */
public interface ServiceMarker {

}
