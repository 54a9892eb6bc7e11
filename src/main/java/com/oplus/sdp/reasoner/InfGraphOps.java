package com.oplus.sdp.reasoner;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

import com.oplus.sdp.iterator.ChainableIterator;
import com.oplus.sdp.rules.ReasonerConfig;
import org.apache.jena.graph.Triple;
/**
 * 推理图操作接口。
 */
public interface InfGraphOps {

    /**
     * 添加三元组。
     * 
     * @param triple 要添加的三元组
     */
    void addTriple(Triple triple);

    /**
     * 移除三元组。
     *
     * @param triple 要移除的三元组
     */
    void removeTriple(Triple triple);

    /**
     * 检查是否包含指定的三元组。
     *
     * @param subject 主语
     * @param field 谓语
     * @param object 宾语 
     * 
     * @return true 如果包含该三元组
     */
    boolean contains(Node subject, Node field, Node object);

    /**
     * 获取配置。
     * 
     * @return 配置
     */
    ReasonerConfig getConfig();

    /**
     * 查询满足模式的三元组。
     *
     * @param subject 主语模式
     * @param field 谓语模式
     * @param object 宾语模式
     * 
     * @return 匹配的三元组迭代器
     */
    ChainableIterator find(Node subject, Node field, Node object);

    /**
     * 获取规则对象。
     * 
     * @return 规则实例
     */
    Rule getRule();

    /**
     * 获取推理引擎。
     * 
     * @return 推理引擎实例
     */
    NodeResolver getEngine();
}
