/*
 * Jena rule tagged with its owning package and domain and, when a subdomain is given, the
 * subdomain name and its switch key. Its rule name is the package name and rule name joined by
 * RuleNodeUtil.joinKey.
 */
package com.oplus.metis.v2.rule;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.dispatch.ValueUtils;
import org.apache.jena.reasoner.rulesys.ClauseEntry;
import com.oplus.sdp.to.RuleNodeUtil;

import org.apache.jena.reasoner.rulesys.Rule;

public final class MetisRule extends Rule {
    public String domain;
    public boolean enabled;
    public String packageName;
    public String subDomain;
    public String switchKey;

    public MetisRule(String packageName, String ruleName, String domain, RuleConfig.Domain.Subdomain subdomain, ClauseEntry[] head, ClauseEntry[] body) {
        // The joined key becomes the rule name, the same key RuleManager2 stores rules under and
        // looks them up by.
        super(RuleNodeUtil.joinKey(packageName, ruleName), head, body);
        this.packageName = packageName;
        this.domain = domain;
        // With a null subdomain, subDomain and switchKey both stay null.
        if (subdomain != null) {
            this.subDomain = subdomain.subdomain;
            this.switchKey = subdomain.switchKey;
        }
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("MetisRule{pkg='");
        ShortcutAppDiedObserver.appendParts(newStringBuilder, this.packageName, '\'', ", domain='");
        ShortcutAppDiedObserver.appendParts(newStringBuilder, this.domain, '\'', ", subDomain='");
        ShortcutAppDiedObserver.appendParts(newStringBuilder, this.subDomain, '\'', ", name='");
        // Only package, domain, subDomain and name are printed; enabled and switchKey are left
        // out.
        return MainProcessDiedObserver.appendAll(newStringBuilder, name, '\'', '}');
    }
}
