package com.oplus.sdp.reasoner;

import org.apache.jena.graph.Node;
import org.apache.jena.graph.Triple;
import org.apache.jena.reasoner.TriplePattern;

/**
 * 规则变量绑定环境：把规则中的变量解析为当前绑定的节点。
 */
public interface NodeResolver {

    /**
     * 用当前绑定实例化三元组模式，仍未绑定的位置由实现决定如何填充。
     *
     * @param pattern 三元组模式
     * @return 实例化后的三元组
     */
    Triple toTriple(TriplePattern pattern);

    /**
     * 返回节点的绑定值；非变量或未绑定时返回节点本身。
     *
     * @param node 节点
     * @return 绑定值
     */
    Node resolve(Node node);

    /**
     * 把变量绑定到给定值；若不是变量，则比较两者是否取值相同。
     *
     * @param variable 变量（或普通节点）
     * @param value 值
     * @return 绑定成功或取值相同时返回 true
     */
    boolean bind(Node variable, Node value);
}
