/*
 * Ties one rule domain to the shared master switch of AirViewSettingObserver and fans each switch
 * change out to the attached RuleManagers. The first attach registers a content observer on
 * personalPrivacyUri and joins the setting observer's listener set, but only if that set was
 * empty. Every successful attach records the domain name and adds the manager. unsubscribe removes
 * a manager; when the last one leaves, it clears the domain name and leaves the listener set, and
 * unregisters the content observer if that set empties. Subdomains are not supported: every
 * subdomain reports enabled, the status map is empty, and the subdomain hooks do nothing beyond a
 * SceneUtils call.
 */
package com.oplus.metis.v2.rule;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.sdp.airview.AirViewSettingObserver;
import com.oplus.sdp.thread.HandlerThreadManager;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.to.RuleStateListener;
import com.oplus.sdp.to.RuleStateNotifier;
import kotlin.ResultKt;
import kotlin.Result;
import com.oplus.sdp.masterswitch.MasterSwitchListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class AirViewDomainObserver implements DomainHandler, MasterSwitchListener {
    public String domainName;
    /**
     * Holds the RuleManagers passed to attach; onMasterSwitchChanged casts each entry to
     * RuleStateListener.
     */
    public final HashSet observers = new HashSet();
    /**
     * Taken from a lazy shared instance, so all observers of this class act on the same setting
     * observer and its listener set.
     */
    public final AirViewSettingObserver masterSwitch = AirViewSettingObserver.instanceLazy.getValue();

    @Override
    public final void attach(RuleConfig.Domain domain, RuleManager ruleManager) {
        SceneUtils.queryMetisValue("AirViewDomainObserver", "subscribeDomain");
        // A domain without a switch key is not attached at all: no manager is added and the domain
        // name is not recorded.
        if (TextUtils.isEmpty(domain.switchKey)) {
            SceneUtils.queryMetisValue("AirViewDomainObserver", "No switch for domain:" + domain.domain);
            return;
        }
        // Registration happens only for this observer's first manager, and only while the setting
        // observer has no listeners. If another listener already registered, this observer is not
        // added to that set.
        if (this.observers.isEmpty()) {
            SceneUtils.queryMetisValue("AirViewDomainObserver", "subscribeMasterSwitch");
            AirViewSettingObserver airViewSettingObserver = this.masterSwitch;
            if (airViewSettingObserver.observers.isEmpty()) {
                SceneUtils.queryMetisValueTagged("AirViewSettingObserver", "panta-sugg-", "subscribeMasterSwitch");
                Object result;
                // Mirrors Kotlin's runCatching: result holds either the add's Boolean or a
                // Result.Failure. A failure is only reported, and attach still records the domain
                // and manager.
                try {
                    ((Context) airViewSettingObserver.contextLazy.getValue()).getContentResolver().registerContentObserver(airViewSettingObserver.personalPrivacyUri, true, airViewSettingObserver.settingObserver);
                    result = airViewSettingObserver.observers.add(this);
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    SceneUtils.queryMetisStatus("AirViewSettingObserver", "panta-sugg-", "subscribeMasterSwitch fail");
                }
            }
        }
        this.domainName = domain.domain;
        this.observers.add(ruleManager);
    }

    @Override
    public final void loadSubdomains(List list, RuleManager ruleManager) {
        SceneUtils.queryMetisValue("AirViewDomainObserver", "No subdomain switch, ignore subscribeSubdomain");
    }

    @Override
    public final HashMap getSubdomainStatus() {
        return new HashMap();
    }

    @Override
    public final boolean isEnabled() {
        // A null domain name, whether never attached or cleared after the last manager left,
        // counts as enabled; otherwise the current master switch value decides.
        if (this.domainName == null) {
            return true;
        }
        return this.masterSwitch.getMasterSwitchStatus();
    }

    @Override
    public final boolean isSubdomainEnabled(String str) {
        return true;
    }

    @Override
    public final void onMasterSwitchChanged() {
        SceneUtils.queryMetisValue("AirViewDomainObserver", "onMasterSwitchChanged");
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            RuleStateListener ruleStateListener = (RuleStateListener) it.next();
            // The status is read again for each listener. Each notification is posted to
            // HandlerThreadManager's delayedDispatcher instead of being delivered in this call.
            boolean isEnabled = this.masterSwitch.getMasterSwitchStatus();
            SceneUtils.queryMetisValue("AirViewDomainObserver", "onDomainChanged: domain=" + this.domainName + ", status=" + isEnabled);
            HandlerThreadManager.INSTANCE.delayedDispatcher.post(new RuleStateNotifier(this, ruleStateListener, isEnabled));
        }
    }

    @Override
    public final void subscribe(RuleManager ruleManager) {
        SceneUtils.queryMetisValue("AirViewDomainObserver", "No subdomain switch, ignore unsubscribeSubdomain");
    }

    @Override
    public final void onSubDomainSwitchChanged() {
        SceneUtils.queryMetisValue("AirViewDomainObserver", "onSubDomainSwitchChanged: No subdomain");
    }

    @Override
    public final void unsubscribe(RuleManager ruleManager) {
        SceneUtils.queryMetisValue("AirViewDomainObserver", "unsubscribeDomain");
        // Removing a manager that was never attached changes nothing, because the set either stays
        // empty or keeps its other entries.
        if (this.observers.isEmpty()) {
            return;
        }
        this.observers.remove(ruleManager);
        if (this.observers.isEmpty()) {
            SceneUtils.queryMetisValue("AirViewDomainObserver", "unSubscribeMasterSwitch");
            this.domainName = null;
            AirViewSettingObserver airViewSettingObserver = this.masterSwitch;
            // The size is captured before removal so that unregistering happens only when the set
            // had entries and is now empty. For example, one entry (this) gives 1 then 0, so the
            // observer is unregistered; an empty set gives 0, so nothing is unregistered.
            int size = airViewSettingObserver.observers.size();
            LinkedHashSet linkedHashSet = airViewSettingObserver.observers;
            linkedHashSet.remove(this);
            if (airViewSettingObserver.observers.isEmpty() && size > 0) {
                SceneUtils.queryMetisValueTagged("AirViewSettingObserver", "panta-sugg-", "unSubscribeMasterSwitch");
                ((Context) airViewSettingObserver.contextLazy.getValue()).getContentResolver().unregisterContentObserver(airViewSettingObserver.settingObserver);
            }
        }
    }
}
