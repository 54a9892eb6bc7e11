/*
 * Describes a two-level rule setup: the root holds a version string and a list of domains, each
 * domain holds a list of subdomains, and each level has its own switchKey. Subdomains also name a
 * file. Every field is public and has a matching getter and setter, so a value written either way
 * is the same stored value. Nothing is checked, so lists and strings may be null.
 */
package com.oplus.metis.modules.dataconnector.rule;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops shrinking tools from removing or renaming these classes and fields, so their names
 * stay as written at run time.
 */
@Keep
public class RuleConfig {
    /**
     * May be null or empty; callers looping over it must handle both cases.
     */
    public List<Domain> domains;
    public String version;

    @Keep
    public static class Domain {
        /**
         * Each domain has its own switchKey, separate from the switchKey of each of its
         * subdomains.
         */
        public String domain;
        /**
         * The list is stored and returned as given, so changes made through the getter change this
         * object's list.
         */
        public List<Subdomain> subdomains;
        public String switchKey;

        @Keep
        public static class Subdomain {
            /**
             * Only stored as a string; nothing here opens, resolves or checks it.
             */
            public String file;
            public String subdomain;
            public String switchKey;

            public String getFile() {
                return this.file;
            }

            public String getSubdomain() {
                return this.subdomain;
            }

            public String getSwitchKey() {
                return this.switchKey;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setSubdomain(String subdomain) {
                this.subdomain = subdomain;
            }

            public void setSwitchKey(String switchKey) {
                this.switchKey = switchKey;
            }
        }

        public String getDomain() {
            return this.domain;
        }

        public List<Subdomain> getSubdomains() {
            return this.subdomains;
        }

        public String getSwitchKey() {
            return this.switchKey;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setSubdomains(List<Subdomain> subdomains) {
            this.subdomains = subdomains;
        }

        public void setSwitchKey(String switchKey) {
            this.switchKey = switchKey;
        }
    }

    public List<Domain> getDomains() {
        return this.domains;
    }

    public String getVersion() {
        return this.version;
    }

    public void setDomains(List<Domain> domains) {
        this.domains = domains;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
