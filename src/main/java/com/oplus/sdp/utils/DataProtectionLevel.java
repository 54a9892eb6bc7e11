package com.oplus.sdp.utils;

/**
 * How strongly encrypted data is tied to the device's lock state. The two-letter code is what the encrypted file
 * label ("oplusOS_NP_S1_File") and the data envelope's protect_type carry.
 */
public enum DataProtectionLevel {
    /** No protection beyond the key store. */
    PROTECTION_LEVEL_NP("NP"),
    /** Common protection. */
    PROTECTION_LEVEL_CP("CP"),
    /** Readable only while unlocked. */
    PROTECTION_LEVEL_RP("RP"),
    /** Full protection. */
    PROTECTION_LEVEL_FP("FP"),
    /** Needs user authentication. */
    PROTECTION_LEVEL_AP("AP");

    private final String level;

    DataProtectionLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    /** The level of that code, or null for an unknown code. */
    public static DataProtectionLevel fromLevel(String level) {
        for (DataProtectionLevel value : values()) {
            if (value.level.equals(level)) {
                return value;
            }
        }
        return null;
    }
}
