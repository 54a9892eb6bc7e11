package com.oplus.metis.v2.rule;

import com.oplus.sdp.callback.ListJoiner;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.json.JsonKey;

import java.util.List;

public class RuleConfig {

    @JsonKey("version")
    public String version;

    @JsonKey("domains")
    public List<Domain> domains;

    @Override
    public String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("RuleConfig{version='");
        ShortcutAppDiedObserver.appendParts(sb, this.version, '\'', ", domains=");
        return ListJoiner.appendList(sb, this.domains, '}');
    }

    /**
     * A domain's switchKey gates the whole domain. A handler with an empty switchKey does not
     * subscribe to it.
     */
    public static class Domain {

        @JsonKey("domain")
        public String domain;

        @JsonKey("subdomains")
        public List<Subdomain> subdomains;

        @JsonKey("switchKey")
        public String switchKey;

        @Override
        public String toString() {
            StringBuilder sb = ValueUtils.newStringBuilder("Domain{domain='");
            ShortcutAppDiedObserver.appendParts(sb, this.domain, '\'', ", switchKey='");
            ShortcutAppDiedObserver.appendParts(sb, this.switchKey, '\'', ", subdomains=");
            return ListJoiner.appendList(sb, this.subdomains, '}');
        }

        /**
         * Each subdomain names its own rule file and can carry its own switchKey, separate from
         * the domain's.
         */
        public static class Subdomain {

            @JsonKey("switchKey")
            public String switchKey;

            @JsonKey("file")
            public String file;

            @JsonKey("subdomain")
            public String subdomain;

            @Override
            public String toString() {
                StringBuilder sb = ValueUtils.newStringBuilder("Subdomain{switchKey='");
                ShortcutAppDiedObserver.appendParts(sb, this.switchKey, '\'', ", file='");
                ShortcutAppDiedObserver.appendParts(sb, this.file, '\'', ", subdomain='");
                return MainProcessDiedObserver.appendChars(sb, this.subdomain, '\'', '}');
            }
        }
    }
}
