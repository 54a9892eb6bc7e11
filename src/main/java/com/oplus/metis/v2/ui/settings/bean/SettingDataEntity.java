package com.oplus.metis.v2.ui.settings.bean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * One row of the settings list: an app (name, package) with the state of its suggestion switch
 * (switchState, 0 off) and whether a divider follows it (lineState, 0 shows it). As a Comparator it
 * orders entries by name for the current locale.
 */
public final class SettingDataEntity implements Comparator<SettingDataEntity> {
    private String name;
    private String packageName;
    private int switchState;
    private int lineState;

    public SettingDataEntity(String name, String packageName, int switchState, int lineState) {
        this.name = name;
        this.packageName = packageName;
        this.switchState = switchState;
        this.lineState = lineState;
    }

    /**
     * Kotlin-style defaults constructor: each bit of mask that is set replaces the matching
     * argument (1 name, 2 packageName, 4 switchState, 8 lineState) by its default ("" or 0).
     */
    public SettingDataEntity(String name, String packageName, int switchState, int lineState, int mask, Object marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : packageName,
                (mask & 4) != 0 ? 0 : switchState, (mask & 8) != 0 ? 0 : lineState);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public int getLineState() {
        return lineState;
    }

    public void setLineState(int lineState) {
        this.lineState = lineState;
    }

    @Override
    public int compare(SettingDataEntity a, SettingDataEntity b) {
        Collator collator = Collator.getInstance(Locale.getDefault());
        return collator.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
    }

    @Override
    public String toString() {
        return "SettingDataEntity(name=" + name + ", packageName=" + packageName + ", switchState=" + switchState
                + ", lineState=" + lineState + ")";
    }
}
