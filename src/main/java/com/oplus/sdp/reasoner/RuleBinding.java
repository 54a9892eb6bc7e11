/*
 * Value object tying a Jena rule to one head triple, its body triples and a ReasonerConfig. equals
 * and hashCode both use the head, body and rule but leave out the config, so two bindings that
 * differ only in configuration are equal and hash alike. toString gives a short label and
 * tolerates a null rule.
 */
package com.oplus.sdp.reasoner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.jena.reasoner.rulesys.Rule;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.rules.ReasonerConfig;
import org.apache.jena.graph.Triple;
/**
 * 规则绑定对象，包含规则、后件、前件和配置。
 */
public final class RuleBinding {
    public Rule rule;

    public Triple head;

    public List<Triple> body;

    public ReasonerConfig config;

    /**
     * 构造规则绑定。
     * 
     * @param rule 规则实例
     * @param head 后件
     * @param body 前件
     * @param config 配置
     */
    public RuleBinding(Rule rule, Triple head, ArrayList body,
			ReasonerConfig config) {
		super();
		this.rule = rule;
		this.head = head;
		this.body = body;
		this.config = config;
	}

    /**
     * 比较绑定对象。
     * <p>依次比较类型、后件、前件和规则。</p>
     */
	@Override
	public final boolean equals(Object other) {
		boolean result = false;
		// Comparing with equals needs a non-null head, body and rule on this binding, because each
		// is dereferenced directly; hashCode and toString accept nulls.
		if (other instanceof RuleBinding) {
			RuleBinding otherBinding = (RuleBinding) other;
			if (this.head.equals(otherBinding.head) && this.body.equals(otherBinding.body)
					&& this.rule.equals(otherBinding.rule)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		return Objects.hash(head, body, rule);
	}

    /**
     * 获取绑定的字符串表示。
     * 
     * @return 规则为空时返回 DUMMY，否则返回 "Rule " 加规则描述
     */
    @Override
    public final String toString() {
        return rule == null ? "DUMMY" :
            AlgorithmNames.concatStrings("Rule ", rule.toShortString());
    }
}
