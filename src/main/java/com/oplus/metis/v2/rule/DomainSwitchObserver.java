/*
 * Tracks one domain's master switch and its subdomain switches for the rule managers attached to
 * it. It subscribes to the shared switch settings only while at least one manager is registered.
 * attach and unsubscribe maintain the master-switch manager set and domainName. loadSubdomains and
 * subscribe maintain the subdomain manager set and the switchKey-to-subdomain map. When a switch
 * changes, the callbacks read the current status from switchSettings and post tasks to
 * TaskDispatcher instead of calling listeners inline.
 */
package com.oplus.metis.v2.rule;

import android.text.TextUtils;

import com.oplus.metis.v2.entry.EntryInformationProvider;
import com.oplus.sdp.breeno.BreenoSwitchObserver;
import com.oplus.sdp.breeno.ObserverHolder;
import com.oplus.sdp.breeno.SubDomainSwitchObserver;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.executor.TaskDispatcher;
import com.oplus.sdp.masterswitch.MasterSwitchListener;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.notify.SubdomainStatusTask;
import com.oplus.sdp.to.PropertyValueConsumer;
import com.oplus.sdp.to.RuleEventNotifier;
import com.oplus.sdp.to.RuleStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DomainSwitchObserver implements DomainHandler, MasterSwitchListener {
    /**
     * Rule managers added by attach; the master-switch subscription exists only while this set is
     * non-empty.
     */
    public final HashSet masterSwitchObservers = new HashSet();

    /**
     * Set by attach and reset to null by unsubscribe when the last master-switch manager leaves;
     * while it is null, isEnabled reports true.
     */
    public String domainName;
    /**
     * Managers added by loadSubdomains; whether this set is empty decides when to subscribe to or
     * unregister from subdomain switch changes.
     */
    public final HashSet subdomainObservers = new HashSet();
    /**
     * Maps each subdomain switchKey to its subdomain name; its key set is what every status query
     * asks switchSettings about.
     */
    public final HashMap subdomainSwitches = new HashMap();
    /**
     * Static shared holder instance, so every subscription made here goes to the same switch
     * source.
     */
    public final SubDomainSwitchObserver switchSettings = ObserverHolder.INSTANCE;

    @Override
    public final void attach(RuleConfig.Domain domain, RuleManager ruleManager) {
        SceneUtils.queryMetisValue("BreenoDomainObserver", "subscribeDomain");
        String switchKey = domain.switchKey;
        // A domain without a switch key returns before any subscription, so its manager is never
        // added to masterSwitchObservers.
        if (TextUtils.isEmpty(switchKey)) {
            SceneUtils.queryMetisValue("BreenoDomainObserver", ValueUtils.newStringBuilder("No switch for domain:").append(domain.domain).toString());
            return;
        }
        // The empty check runs before the add, so only the first manager triggers
        // subscribeMasterSwitch and later attaches do not register this observer again.
        if (this.masterSwitchObservers.isEmpty()) {
            SceneUtils.queryMetisValue("BreenoDomainObserver", "subscribeMasterSwitch");
            this.switchSettings.subscribeMasterSwitch(this);
        }
        this.domainName = domain.domain;
        // Being a HashSet, attaching the same manager twice keeps one entry, so a single
        // unsubscribe removes it.
        this.masterSwitchObservers.add(ruleManager);
    }

    @Override
    public final void loadSubdomains(List list, RuleManager ruleManager) {
        SceneUtils.queryMetisValue("BreenoDomainObserver", "subscribeSubdomain");
        // Same first-subscriber rule as attach: only the first manager registers this observer for
        // subdomain switch changes.
        if (this.subdomainObservers.isEmpty()) {
            SceneUtils.queryMetisValue("BreenoDomainObserver", "subscribeSubDomainSwitch");
            this.switchSettings.subscribeSubDomainSwitch(this);
        }
        this.subdomainObservers.add(ruleManager);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RuleConfig.Domain.Subdomain subdomain = (RuleConfig.Domain.Subdomain) it.next();
            // Subdomains with an empty switch key are left out, so isSubdomainEnabled treats them
            // as enabled; a repeated key keeps the last subdomain name.
            if (!TextUtils.isEmpty(subdomain.switchKey)) {
                this.subdomainSwitches.put(subdomain.switchKey, subdomain.subdomain);
            }
        }
    }

    @Override
    public final HashMap getSubdomainStatus() {
        HashMap map = this.switchSettings.getSubDomainSwitchStatus((String[]) this.subdomainSwitches.keySet().toArray(new String[0]));
        HashMap result = new HashMap();
        // result starts empty and is passed with this observer to PropertyValueConsumer for every
        // status entry; it is what the caller receives.
        map.forEach(new PropertyValueConsumer(0, this, result));
        return result;
    }

    @Override
    public final boolean isEnabled() {
        String domain = this.domainName;
        // Null means no domain is attached, either never or after the last manager unsubscribed,
        // and that case counts as enabled.
        if (domain == null) {
            return true;
        }
        // Both checks must pass: for example, master switch on but entry not allowed falls through
        // to false.
        if (this.switchSettings.getMasterSwitchStatus()) {
            ArrayList<Integer> arrayList = EntryInformationProvider.entryTypes;
            if (EntryInformationProvider.EntranceCtlRule.isEntryAllowed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isSubdomainEnabled(String switchKey) {
        // Unknown keys count as enabled, including those skipped for an empty switch key or
        // cleared when the last subdomain manager left.
        if (!this.subdomainSwitches.containsKey(switchKey)) {
            return true;
        }
        // A key absent from the returned status map defaults to FALSE, so it reads as disabled.
        if (!((Boolean) this.switchSettings.getSubDomainSwitchStatus(new String[]{switchKey}).getOrDefault(switchKey, Boolean.FALSE)).booleanValue()) {
            return false;
        }
        ArrayList<Integer> arrayList = EntryInformationProvider.entryTypes;
        return EntryInformationProvider.EntranceCtlRule.isEntryAllowed();
    }

    @Override
    public final void onMasterSwitchChanged() {
        SceneUtils.queryMetisValue("BreenoDomainObserver", "onMasterSwitchChanged");
        // Each attached manager gets its own notification, with the status recomputed for every
        // listener.
        Iterator it = this.masterSwitchObservers.iterator();
        while (it.hasNext()) {
            RuleStateListener listener = (RuleStateListener) it.next();
            boolean enabled;
            if (this.switchSettings.getMasterSwitchStatus()) {
                ArrayList<Integer> arrayList = EntryInformationProvider.entryTypes;
                enabled = EntryInformationProvider.EntranceCtlRule.isEntryAllowed();
            } else {
                enabled = false;
            }
            SceneUtils.queryMetisValue("BreenoDomainObserver", ValueUtils.newStringBuilder("onDomainChanged: domain=").append(this.domainName).append(", status=").append(enabled).toString());
            // Posting hands delivery to the dispatcher, so listeners run later and not inside this
            // switch callback.
            TaskDispatcher.Holder.INSTANCE.post(new RuleEventNotifier(this, listener, enabled));
        }
    }

    /**
     * Removes the manager from the subdomain observers and returns early if the set is already
     * empty; when the last one leaves, all switch keys are dropped and this observer is
     * unregistered from the subdomain switch observers.
     */
    @Override
    public final void subscribe(RuleManager ruleManager) {
        SceneUtils.queryMetisValue("BreenoDomainObserver", "unsubscribeSubdomain");
        if (this.subdomainObservers.isEmpty()) {
            return;
        }
        this.subdomainObservers.remove(ruleManager);
        if (this.subdomainObservers.isEmpty()) {
            SceneUtils.queryMetisValue("BreenoDomainObserver", "unSubscribeSubDomainSwitch");
            // With the keys cleared, isSubdomainEnabled reports every subdomain as enabled until
            // loadSubdomains runs again.
            this.subdomainSwitches.clear();
            BreenoSwitchObserver switchObserver = this.switchSettings;
            switchObserver.getClass();
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "unSubscribeSubDomainSwitch");
            switchObserver.unregisterObserver(switchObserver.subDomainSwitchObservers, this);
        }
    }

    @Override
    public final void onSubDomainSwitchChanged() {
        SceneUtils.queryMetisValue("BreenoDomainObserver", "onSubDomainSwitchChanged");
        // The statuses are read now, before posting, so the task receives a snapshot of all known
        // keys taken at the moment of the change.
        HashMap<String, Boolean> subDomainSwitchStatus = this.switchSettings.getSubDomainSwitchStatus((String[]) this.subdomainSwitches.keySet().toArray(new String[0]));
        TaskDispatcher.Holder.INSTANCE.post(new SubdomainStatusTask(9, this, subDomainSwitchStatus));
    }

    /**
     * Mirror of attach: removes the manager, and when none remain clears domainName and drops the
     * master-switch subscription.
     */
    @Override
    public final void unsubscribe(RuleManager ruleManager) {
        SceneUtils.queryMetisValue("BreenoDomainObserver", "unsubscribeDomain");
        if (this.masterSwitchObservers.isEmpty()) {
            return;
        }
        this.masterSwitchObservers.remove(ruleManager);
        if (this.masterSwitchObservers.isEmpty()) {
            SceneUtils.queryMetisValue("BreenoDomainObserver", "unSubscribeMasterSwitch");
            this.domainName = null;
            this.switchSettings.unsubscribeMasterSwitch(this);
        }
    }
}
