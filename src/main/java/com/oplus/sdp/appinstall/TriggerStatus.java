package com.oplus.sdp.appinstall;

/**
 * What a home/company scene status change means. HomeCompanyDataCollector reads the ordinals:
 * ARRIVE also fires the shortcut, NONE means no fresh trigger.
 */
public enum TriggerStatus {
    ARRIVE,
    LEAVE,
    NEAR,
    STAY,
    NONE;

    /**
     * The scene service's status code, read as an index into the first four entries; any other
     * code gives NONE.
     */
    public static TriggerStatus fromSceneStatus(int status) {
        return (status >= 0 && status < NONE.ordinal()) ? values()[status] : NONE;
    }
}
