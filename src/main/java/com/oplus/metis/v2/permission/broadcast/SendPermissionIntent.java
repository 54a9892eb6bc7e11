package com.oplus.metis.v2.permission.broadcast;

/**
 * Holds whether the permission switch intent was already sent today.
 */
public final class SendPermissionIntent {
    private static final SendPermissionIntent INSTANCE = new SendPermissionIntent();

    public volatile boolean sendSwitchIntentToday;

    public static SendPermissionIntent getInstance() {
        return INSTANCE;
    }

    public final boolean getSendSwitchIntentToday() {
        return this.sendSwitchIntentToday;
    }

    public final void setSendSwitchIntentToday(boolean sent) {
        this.sendSwitchIntentToday = sent;
    }
}
