/*
 * Extends the parent switch observer with sell-mode checks and a local set of disabled
 * sub-domains. In sell mode the master and privacy switches read false and sub-domain queries
 * return an empty map. Otherwise sub-domain values come from the parent, then disabled names are
 * forced to false, and the internal travel preparation value is copied from the public travel
 * preparation switch. disableSubDomain and enableSubDomain edit the set under the
 * BreenoSwitchObserver class lock, which status queries also take per element.
 */
package com.oplus.sdp.breeno;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.sellmode2.SellModeTool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 监听二级开关以及总开关
 */
public final class SubDomainSwitchObserver extends BreenoSwitchObserver {

    /**
     * Names that read false whatever the parent reports; guarded by the BreenoSwitchObserver class
     * lock, and adding a name twice leaves one entry.
     */
    public HashSet disabledSubDomains = new HashSet<>();

    @Override
    public HashMap<String, Boolean> getSubDomainSwitchStatus(String[] subDomainArry) {
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", "panta-sugg-", "getSubDomainSwitchStatus");
        HashMap<String, Boolean> emptyStatus = new HashMap<>();
        if (SellModeTool.getInstance().isSellModeOs13()) {
            // An empty map, not a map of false values, so callers get no entry for any requested
            // name.
            return emptyStatus;
        }
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", ValueUtils.newStringBuilder("getSubDomainSwitchStatus:").append(Arrays.deepToString(subDomainArry)).toString());
        // The parent's map is the base that the overrides below write into.
        HashMap<String, Boolean> statusMap = super.getSubDomainSwitchStatus(subDomainArry);
        if (subDomainArry != null && subDomainArry.length > 0) {
            for (String subDomain : subDomainArry) {
                // The lock is taken per element, so an enable or disable can land between two
                // elements of one query.
                synchronized (BreenoSwitchObserver.class) {
                    // the internal travel preparation switch follows the public travel preparation switch
                    if ("context_aware_internal_travel_preparation".equals(subDomain) && !this.disabledSubDomains.contains(subDomain)) {
                        // Defaults to false when the parent has no entry for the public switch, so
                        // the internal one then reads false too.
                        Boolean travelPreparationStatus = super.getSubDomainSwitchStatus(new String[]{"context_aware_travel_preparation"})
                                .getOrDefault("context_aware_travel_preparation", Boolean.FALSE);
                        SceneUtils.queryMetisValue("SubDomainSwitchObserver", "SUB_DOMAIN_INTERNAL_TRAVEL_PREPARATION is " + travelPreparationStatus);
                        statusMap.put("context_aware_internal_travel_preparation", travelPreparationStatus);
                    }
                    // Runs after the travel branch, so a disabled internal travel name skips that
                    // branch and is set to false here.
                    if (this.disabledSubDomains.contains(subDomain)) {
                        SceneUtils.queryMetisValue("SubDomainSwitchObserver", "getSubDomainSwitchStatus mDisableSubDomain contains " + subDomain);
                        statusMap.put(subDomain, false);
                    }
                }
            }
            SceneUtils.queryMetisValue("SubDomainSwitchObserver", "getSubDomainSwitchStatus:" + statusMap);
            return statusMap;
        }
        // A null or empty array returns the parent's map unchanged.
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", "getSubDomainSwitchStatus []");
        return statusMap;
    }

    @Override
    public boolean getMasterSwitchStatus() {
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", "panta-sugg-", "getMasterSwitchStatus");
        // Sell mode reads false without consulting the parent.
        if (SellModeTool.getInstance().isSellModeOs13()) {
            SceneUtils.queryMetisValue("SubDomainSwitchObserver", "panta-sugg-", "sale mode!");
            return false;
        }
        return super.getMasterSwitchStatus();
    }

    @Override
    public boolean getPersonalPrivacyStatus() {
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", "panta-sugg-", "getPersonalPrivacyStatus");
        if (SellModeTool.getInstance().isSellModeOs13()) {
            SceneUtils.queryMetisValue("SubDomainSwitchObserver", "panta-sugg-", "sale mode!");
            return false;
        }
        return super.getPersonalPrivacyStatus();
    }

    @Override
    public void notifyMasterSwitchObserver() {
        SceneUtils.queryMetisInt("SubDomainSwitchObserver", "notifyMasterSwitchObserver");
        super.notifyMasterSwitchObserver();
    }

    @Override
    public void notifySubDomainSwitchObserver() {
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", "notifySubDomainSwitchObserver");
        super.notifySubDomainSwitchObserver();
    }

    public final boolean disableSubDomain(String... subDomains) {
        // Empty arguments return false without taking the lock.
        if (subDomains.length == 0) {
            return false;
        }
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", ValueUtils.newStringBuilder("disableSubDomain:").append(Arrays.toString(subDomains)).toString());
        boolean changed = false;
        synchronized (BreenoSwitchObserver.class) {
            for (String subDomain : subDomains) {
                // True if at least one name was newly added: disabling a and b with a already
                // present gives false then true, so true.
                changed |= this.disabledSubDomains.add(subDomain);
            }
        }
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", ValueUtils.concatBoolean("notifySubDomainSwitchObserver", changed));
        return changed;
    }

    public final boolean enableSubDomain(String... subDomains) {
        if (subDomains.length == 0) {
            return false;
        }
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", ValueUtils.newStringBuilder("enableSubDomain:").append(Arrays.toString(subDomains)).toString());
        boolean changed = false;
        synchronized (BreenoSwitchObserver.class) {
            for (String subDomain : subDomains) {
                // True if at least one name was present and removed.
                changed |= this.disabledSubDomains.remove(subDomain);
            }
        }
        SceneUtils.queryMetisValue("SubDomainSwitchObserver", ValueUtils.concatBoolean("notifySubDomainSwitchObserver ", changed));
        return changed;
    }
}
