/*
 * Gson-mapped rule configuration: a version string and a list of domains. Each domain has an
 * optional switch key and subdomains, and each subdomain names a rule file and its own switch key.
 * Fields absent from the JSON stay null, and every toString builds its text in one StringBuilder
 * through shared append helpers.
 */
package com.oplus.metis.v2.rule;

import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RuleConfig {

    @SerializedName("version")
    public String version;

    @SerializedName("domains")
    public List<Domain> domains;

    @Override
    public String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("RuleConfig{version='");
        ShortcutAppDiedObserver.appendParts(sb, this.version, '\'', ", domains=");
        return Joiner.appendList(sb, this.domains, '}');
    }

    /**
     * A domain whose switchKey is null or empty is skipped by AirViewDomainObserver.attach, so no
     * manager is subscribed for it.
     */
    public static class Domain {

        @SerializedName("domain")
        public String domain;

        /**
         * May be null when the JSON omits it, so readers must check it before iterating.
         */
        @SerializedName("subdomains")
        public List<Subdomain> subdomains;

        @SerializedName("switchKey")
        public String switchKey;

        @Override
        public String toString() {
            StringBuilder sb = ValueUtils.newStringBuilder("Domain{domain='");
            ShortcutAppDiedObserver.appendParts(sb, this.domain, '\'', ", switchKey='");
            ShortcutAppDiedObserver.appendParts(sb, this.switchKey, '\'', ", subdomains=");
            return Joiner.appendList(sb, this.subdomains, '}');
        }

        /**
         * Passed into registerRule and stored in each MetisRule built there.
         */
        public static class Subdomain {

            @SerializedName("switchKey")
            public String switchKey;

            @SerializedName("file")
            public String file;

            @SerializedName("subdomain")
            public String subdomain;

            @Override
            public String toString() {
                StringBuilder sb = ValueUtils.newStringBuilder("Subdomain{switchKey='");
                ShortcutAppDiedObserver.appendParts(sb, this.switchKey, '\'', ", file='");
                ShortcutAppDiedObserver.appendParts(sb, this.file, '\'', ", subdomain='");
                return MainProcessDiedObserver.appendAll(sb, this.subdomain, '\'', '}');
            }
        }
    }
}
