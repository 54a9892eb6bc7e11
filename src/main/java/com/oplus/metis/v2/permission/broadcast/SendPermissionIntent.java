package com.oplus.metis.v2.permission.broadcast;

/**
 * Holds whether the permission switch intent and the permission intent were already sent today.
 */
public final class SendPermissionIntent {
    private static final SendPermissionIntent INSTANCE = new SendPermissionIntent();

    public volatile boolean sendSwitchIntentToday;
    public volatile boolean sendPermissionIntentToday;

    public static SendPermissionIntent getInstance() {
        return INSTANCE;
    }

    public final boolean getSendSwitchIntentToday() {
        return this.sendSwitchIntentToday;
    }

    public final void setSendSwitchIntentToday(boolean sent) {
        this.sendSwitchIntentToday = sent;
    }

    public final void setSendPermissionIntentToday(boolean sent) {
        this.sendPermissionIntentToday = sent;
    }
}
