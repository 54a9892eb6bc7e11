package com.oplus.sdp.utils;

/**
 * The sensitivity class of stored data, S1 (lowest) to S4 (highest). The two-character code is what the
 * encrypted file label, the file's user.securitylevel attribute and the data envelope's sec_type carry.
 */
public enum DataSecurityLevel {
    SECURITY_LEVEL_S1("S1"),
    SECURITY_LEVEL_S2("S2"),
    SECURITY_LEVEL_S3("S3"),
    SECURITY_LEVEL_S4("S4");

    private final String level;

    DataSecurityLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    /** The level of that code, or null for an unknown code. */
    public static DataSecurityLevel fromLevel(String level) {
        for (DataSecurityLevel value : values()) {
            if (value.level.equals(level)) {
                return value;
            }
        }
        return null;
    }
}
