package com.oplus.sdp.registry;

/**
 * 规则实现的基类：{@link RuleRegistry} 按资源节点登记的规则对象都继承自它。
 */
public abstract class RuleBase {
}
