package com.oplus.contextaware.persistent.entity;

/**
 * One row of the preference table, keyed by the intent action.
 */
public class SettingsPreference {
    private String action;
    private String subDomain;
    private int cardForm;
    private String preference;

    public SettingsPreference() {
    }

    public SettingsPreference(String action, String subDomain, int cardForm, String preference) {
        this.action = action;
        this.subDomain = subDomain;
        this.cardForm = cardForm;
        this.preference = preference;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final String getSubDomain() {
        return this.subDomain;
    }

    public final void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }

    public final int getCardForm() {
        return this.cardForm;
    }

    public final void setCardForm(int cardForm) {
        this.cardForm = cardForm;
    }

    public final String getPreference() {
        return this.preference;
    }

    public final void setPreference(String preference) {
        this.preference = preference;
    }
}
