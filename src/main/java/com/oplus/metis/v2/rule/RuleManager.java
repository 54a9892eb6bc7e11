/*
 * Keeps the process-wide map of parsed rules, keyed by rule name, and hands each rule to
 * per-domain consumers whenever a domain or subdomain switch changes. The constructor registers
 * custom builtins into Jena's shared registry so that rule text parsed later can call them.
 * loadRuleByConfig reads the JSON rule config, rebuilds the domain handlers, removes the stored
 * rules its predicate selects, reloads each subdomain's file through loadRuleFile and
 * registerRules, fires the knowledge manager and marks the manager loaded before registering
 * broadcast scenes. The switch callbacks and reloadRulesBySubdomain all work on the same rules
 * map, config and domainHandlers that loadRuleByConfig fills. Changes are announced through
 * notifyRuleStateChanged, which debounces one shared task.
 */
package com.oplus.metis.v2.rule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.oplus.contextaware.intent.interfaces.adapters.dto.AndroidIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rule.builtins.BroadcastIntentPublisher;
import com.oplus.metis.v2.rule.builtins.InList;
import com.oplus.metis.v2.rule.builtins.publictransit.PublicTransitBuiltin;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.suggest.ActionConsumer;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.mdp2.MdpUtils;
import com.oplus.sdp.breeno.BreenoSwitchHolder;
import com.oplus.sdp.breeno.BreenoSwitchObserver;
import com.oplus.sdp.builtins.AppChange;
import com.oplus.sdp.builtins.AppInstallWatcher;
import com.oplus.sdp.builtins.BatteryChange;
import com.oplus.sdp.builtins.BetweenTimes;
import com.oplus.sdp.builtins.CloudIntentFilter;
import com.oplus.sdp.builtins.DateFormatOrListComparator;
import com.oplus.sdp.builtins.DisableIntent;
import com.oplus.sdp.builtins.ExecuteExpression;
import com.oplus.sdp.builtins.ExecuteShortcut;
import com.oplus.sdp.builtins.FileObserverBuiltin;
import com.oplus.sdp.builtins.InexistInPathBuiltin;
import com.oplus.sdp.builtins.IntentFilterBuiltin;
import com.oplus.sdp.builtins.IntentPublisher;
import com.oplus.sdp.builtins.ListNotInComparator;
import com.oplus.sdp.builtins.ListResourceAdder;
import com.oplus.sdp.builtins.NearByBuiltin;
import com.oplus.sdp.builtins.OntologyNumberBuiltin;
import com.oplus.sdp.builtins.RemoveTripleBuiltin;
import com.oplus.sdp.builtins.RuleTestBuiltin;
import com.oplus.sdp.builtins.SendSceneEvent;
import com.oplus.sdp.builtins.SetAdviceCommuteServiceParam;
import com.oplus.sdp.builtins.StringContains;
import com.oplus.sdp.builtins.StringNotContains;
import com.oplus.sdp.builtins.TimeBuiltin;
import com.oplus.sdp.builtins.TimeDurationGreaterThan;
import com.oplus.sdp.builtins.TimeDurationLessThan;
import com.oplus.sdp.builtins.TimeIntentBuiltin;
import com.oplus.sdp.tasks.CallbackConsumer;
import java.nio.charset.StandardCharsets;
import com.oplus.sdp.processor.DispatchConsumer;
import com.oplus.sdp.periodic.PeriodicTriggeredRule;
import com.oplus.sdp.timertrigger.EveryDayOfMonthArgsVisitor;
import com.oplus.sdp.timertrigger.EveryDayOfWeekArgsVisitor;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.expression.ExpressionEvalBuiltin;
import com.oplus.sdp.expression.ExpressionMatchBuiltin;
import com.oplus.sdp.feature.FeatureBuiltin;
import com.oplus.sdp.fire.FireCause;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.expansion.SceneMapper;
import com.oplus.sdp.expansion.ValueExtractor;
import com.oplus.sdp.plugin.PluginBuiltin;
import com.oplus.sdp.predicate.RuleRemovalPredicate;
import com.oplus.sdp.breeno2.BreenoUtils;
import org.apache.jena.reasoner.rulesys.BuiltinRegistry;
import com.oplus.sdp.to.RuleDispatchConsumer;
import com.oplus.sdp.to.RuleEngineRegistrar;
import com.oplus.sdp.to.RuleEntryMatcher;
import com.oplus.sdp.to.RuleMatchPredicate;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.to.RuleStateListener;
import com.oplus.sdp.to.RuleStatusUpdater;
import com.oplus.sdp.to.SubdomainStatusConsumer;
import com.oplus.sdp.config3.SettingsHolder;
import com.oplus.sdp.schedule.ScheduleBuiltin;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.cardcallback.StatusChecker;
import com.oplus.sdp.task.NotifyRunnable;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.EnumNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.value.ValueReadBuiltin;
import com.oplus.sdp.value.ValueWriteBuiltin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.jena.reasoner.rulesys.Rule;

public final class RuleManager extends AbsRuleManager implements RuleStateListener, StatusChecker {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile RuleManager instance;
    public RuleConfig config;
    /**
     * Keyed by the rule's name, as storeRule does. ConcurrentHashMap lets the callbacks run
     * forEach and removeIf while other threads store rules, without a
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<String, MetisRule> rules = new ConcurrentHashMap<>();
    /**
     * Set to true only at the end of a loadRuleByConfig run that found a config. No shown code
     * sets it back to false.
     */
    public boolean loaded = false;

    /**
     * Maps a config domain name to its DomainHandler. It is rebuilt by each loadRuleByConfig run
     * and holds entries only for the two domain keys that method recognises.
     */
    public final HashMap domainHandlers = new HashMap<>();
    /**
     * One shared task instance, so notifyRuleStateChanged can find a pending post of it and
     * replace it.
     */
    public NotifyRunnable notifyTask = new NotifyRunnable(5);

    /**
     * Registration goes into BuiltinRegistry.theRegistry, which is static, so every Jena rule
     * parsed or run in the process afterwards sees these builtins, whichever manager created them.
     */
    public RuleManager(Context context) {
        super(context);
        BuiltinRegistry registry = BuiltinRegistry.theRegistry;
        registry.register(IntentPublisher.INSTANCE);
        registry.register(NearByBuiltin.INSTANCE);
        registry.register(new ExecuteExpression());
        // Some classes are registered several times with different int arguments
        // (TimeIntentBuiltin 0, 2 and 1; TimeBuiltin 0 and 1; OntologyNumberBuiltin 1 and 0;
        // DateFormatOrListComparator 0 and 1), and each call registers a separate instance.
        registry.register(new TimeIntentBuiltin(0));
        registry.register(new OntologyNumberBuiltin(1));
        registry.register(new TimeDurationGreaterThan());
        registry.register(new TimeDurationLessThan());
        registry.register(new AppInstallWatcher());
        registry.register(InList.INSTANCE);
        registry.register(new FileObserverBuiltin());
        registry.register(RemoveTripleBuiltin.INSTANCE);
        registry.register(new InexistInPathBuiltin());
        registry.register(new PluginBuiltin());
        registry.register(new FeatureBuiltin());
        registry.register(new EveryDayOfMonthArgsVisitor());
        registry.register(new EveryDayOfWeekArgsVisitor());
        registry.register(new ValueReadBuiltin());
        registry.register(new ValueWriteBuiltin());
        registry.register(ExpressionEvalBuiltin.INSTANCE);
        registry.register(ExpressionMatchBuiltin.INSTANCE);
        registry.register(new BetweenTimes());
        registry.register(PublicTransitBuiltin.INSTANCE);
        registry.register(ScheduleBuiltin.INSTANCE);
        registry.register(new TimeBuiltin(0));
        registry.register(new TimeIntentBuiltin(2));
        registry.register(new TimeBuiltin(1));
        registry.register(new DateFormatOrListComparator(0));
        registry.register(new CloudIntentFilter());
        registry.register(new IntentFilterBuiltin());
        registry.register(new DisableIntent());
        registry.register(SetAdviceCommuteServiceParam.Holder.instance);
        registry.register(new OntologyNumberBuiltin(0));
        registry.register(StringContains.INSTANCE);
        registry.register(StringNotContains.INSTANCE);
        registry.register(new ListResourceAdder());
        registry.register(new DateFormatOrListComparator(1));
        registry.register(new ListNotInComparator());
        registry.register(BroadcastIntentPublisher.getInstance());
        registry.register(new TimeIntentBuiltin(1));
        registry.register(SendSceneEvent.INSTANCE);
        registry.register(RuleTestBuiltin.INSTANCE);
        // Lazily create the shared instance, guarded by its companion object
        ExecuteShortcut.Lock companion = ExecuteShortcut.lock;
        ExecuteShortcut singleton = ExecuteShortcut.instance;
        if (singleton == null) {
            // Checked again under the lock so that two threads racing past the first check still
            // create only one ExecuteShortcut.
            synchronized (companion) {
                singleton = ExecuteShortcut.instance;
                if (singleton == null) {
                    singleton = new ExecuteShortcut();
                    ExecuteShortcut.instance = singleton;
                }
            }
        }
        // Every construction registers the same shared ExecuteShortcut object, not a new one.
        registry.register(singleton);
        registry.register(AppChange.factory.getInstance());
        registry.register(BatteryChange.factory.getInstance());
        registry.register(new PeriodicTriggeredRule());
    }

    /**
     * The manager is built once, from the application context of the first caller, so it never
     * holds an Activity. Contexts passed on later calls are ignored.
     */
    public static RuleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RuleManager.class) {
                if (instance == null) {
                    instance = new RuleManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Handles a whole domain switching on or off. With status true, the handler's subdomain states
     * are first passed to SubdomainStatusConsumer, then every stored rule goes to
     * RuleEngineRegistrar together with that domain's subdomain names. With status false, every
     * rule goes to DispatchConsumer instead. Either way the rules are dumped, the knowledge
     * manager is fired and a statistics task is scheduled.
     */
    @Override
    public final void onStatusChanged(String domain, boolean status) {
        SceneUtils.queryMetisInt("CoreRuleManager", "panta-sugg-", "onDomainChanged, domain=" + domain + ", status=" + status);
        if (domain == null) {
            SceneUtils.queryMetisStatus("CoreRuleManager", "domain is null");
            return;
        }

        if (status) {
            DomainHandler handler = (DomainHandler) domainHandlers.get(domain);
            // Stays empty when the domain has no handler, so RuleEngineRegistrar then gets no
            // subdomain names.
            Set subdomains = new HashSet();
            if (handler != null) {
                SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "get subdomain status");
                Map subdomainStatus = handler.getSubdomainStatus();
                // keySet is a view over the map the handler returned, not a copy.
                subdomains = subdomainStatus.keySet();
                subdomainStatus.forEach(new SubdomainStatusConsumer(this, domain));
            }
            SceneUtils.queryMetisValue("CoreRuleManager", ">>>>>>>>>>>>>>>>>>>>>>>>>>> addRuleToEngine");
            SceneUtils.queryMetisValue("CoreRuleManager", ValueUtils.newStringBuilder("addRuleToEngine: subs = ").append(subdomains.toString()).toString());
            rules.forEach(new RuleEngineRegistrar(this, domain, subdomains));
            SceneUtils.queryMetisValue("CoreRuleManager", ">>>>>>>>>>>>>>>>>>>>>>>>>>> addRuleToEngine END");
        } else {
            rules.forEach(new DispatchConsumer(1, this, domain));
        }
        dumpRules();
        KnowledgeManager.getInstance().emergencyFire();
        MetisStatistics.scheduleStatisticTask("breeno_switch_domain_count");
    }

    /**
     * Reports the loaded flag and nothing else, so it is false until the first loadRuleByConfig
     * run that finds a config.
     */
    @Override
    public final boolean isEnabled() {
        return this.loaded;
    }

    /**
     * Scans every stored rule and returns true on the first whose switchKey equals the key. With
     * no rules it returns false, and a null key throws NullPointerException because equals is
     * called on it.
     */
    @Override
    public final boolean isAllowed(String switchKey) {
        for (MetisRule rule : rules.values()) {
            if (switchKey.equals(rule.switchKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a single subdomain switch. Every stored rule goes to RuleStatusUpdater first. Then
     * the entries that RuleEntryMatcher accepts are collected into a new map and passed to
     * RuleDispatchConsumer with a fresh StringBuilder.
     */
    @Override
    public final void onRuleUpdated(String domain, String subdomain, boolean enabled) {
        SceneUtils.queryMetisInt("CoreRuleManager", "panta-sugg-", EnumNames.joinStrings("onSubdomainChanged, domain=", domain, ", subdomain=", subdomain, ", status=").append(enabled).toString());
        // Only a null domain ends the call here. The subdomain reaches the updater and the matcher
        // exactly as it was given, even if it is null.
        if (domain == null) {
            SceneUtils.queryMetisStatus("CoreRuleManager", "domain or subdomain is null");
            return;
        }
        rules.forEach(new RuleStatusUpdater(this, domain, subdomain, enabled));
        SceneUtils.queryMetisInt("CoreRuleManager", "###################################################");
        // Collectors.toMap throws IllegalStateException if two matched entries produce the same
        // key through ValueExtractor.
        Map matchedRules = (Map) rules.entrySet().stream().filter(new RuleEntryMatcher(this, domain, subdomain))
                .collect(Collectors.toMap(new ValueExtractor(5), new SceneMapper(8)));
        final StringBuilder builder = new StringBuilder();
        matchedRules.forEach(new RuleDispatchConsumer(builder, 0));
        SceneUtils.queryMetisInt("CoreRuleManager", "###################################################");
    }

    /**
     * A rule whose name is already stored replaces the earlier one.
     */
    @Override
    public final void storeRule(MetisRule rule) {
        this.rules.put(rule.getName(), rule);
    }

    /**
     * Returns true only when some stored rule's name equals the key that RuleNodeUtil.joinKey
     * builds from the two arguments.
     */
    @Override
    public final boolean isRuleLoaded(String domain, String subdomain) {
        return this.rules.containsKey(RuleNodeUtil.joinKey(domain, subdomain));
    }

    /**
     * Parses every rule in the reader before registering any of them, then registers each one in
     * turn under RuleNodeUtil.packageName.
     */
    public final int registerRules(String domain, RuleConfig.Domain.Subdomain subdomain, BufferedReader reader, boolean subdomainEnabled) {
        ArrayList rules;
        try {
            rules = (ArrayList) Rule.parseRules(Rule.rulesParserFromReader(reader));
        } catch (Exception e) {
            SceneUtils.updateMetisValue("CoreRuleManager", CryptoHelper.concatException("registerRule failed:", e));
            // A parse error registers nothing at all and returns 101.
            return 101;
        }
        int code = 0;
        Iterator iterator = rules.iterator();
        while (iterator.hasNext()) {
            Rule rule = (Rule) iterator.next();
            code = registerRule(RuleNodeUtil.packageName, rule, domain, subdomain, subdomainEnabled);
            if (code == 0) {
                SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", ValueUtils.newStringBuilder("Rule register success: ").append(rule.getName()).toString());
            } else {
                SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", ValueUtils.newStringBuilder("Rule register fail: ").append(rule.getName()).append(", reason: ").append(code).toString());
            }
        }
        // Only the last rule's code is returned, and earlier failures are only logged. For
        // example, codes 0, then non-zero, then 0 give 0. An empty file gives 0.
        return code;
    }

    /**
     * Returns -1 when the config cannot be read or parsed. Otherwise it returns 0, whatever the
     * per-rule codes and scene registrations turned out to be.
     */
    public final int loadRuleByConfig() {
        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "loadRuleByConfig");
        RuleConfig config = (RuleConfig) CloseUtils.parseObject(MdpUtils.readFileAsString("rule-config", "rule-config.json"), RuleConfig.class);
        // Assigned before the null check, so a failed parse also replaces any config kept from an
        // earlier run.
        this.config = config;
        // Returning here leaves the existing handlers and rules untouched.
        if (config == null) {
            SceneUtils.queryMetisStatus("CoreRuleManager", "RuleConfig is null");
            return -1;
        }
        SceneUtils.queryMetisValue("CoreRuleManager", config.toString());
        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "unsubscribeAll");
        // Each old handler is passed to CallbackConsumer before the map is cleared, so none of
        // them stays referenced once the new handlers are built.
        domainHandlers.forEach(new CallbackConsumer(this, 1));
        domainHandlers.clear();

        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "subscribeObserver");
        for (RuleConfig.Domain domain : config.domains) {
            String key = domain.domain;
            DomainHandler observer = null;
            // Only these two domain keys get a handler. Every other domain has none and is treated
            // as enabled below.
            if ("UBIQUITOUS_SERVICE".equals(key)) {
                observer = new DomainSwitchObserver();
            } else if ("AIR_VIEW".equals(key)) {
                observer = new AirViewDomainObserver();
            }
            if (observer != null) {
                // attach runs before loadSubdomains, so the handler already knows its domain and
                // manager when it reads its subdomains.
                observer.attach(domain, this);
                observer.loadSubdomains(domain.subdomains, this);
                domainHandlers.put(domain.domain, observer);
            }
        }

        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "loadRules");
        // Stored rules that the predicate selects are dropped before the files are read again.
        rules.values().removeIf(new RuleRemovalPredicate(this, 2));
        boolean isFeatureSupported = MetisUtils.isFeatureSupported();
        Iterator iterator = config.domains.iterator();
        while (iterator.hasNext()) {
            RuleConfig.Domain domain = (RuleConfig.Domain) iterator.next();
            // Without the feature, only a domain that is null or named interconnection is loaded.
            // For example, AIR_VIEW is skipped completely on such a device.
            if (isFeatureSupported || domain.domain == null || domain.domain.equals("interconnection")) {
                DomainHandler domainHandler = (DomainHandler) domainHandlers.get(domain.domain);
                for (RuleConfig.Domain.Subdomain subdomain : domain.subdomains) {
                    String key = subdomain.switchKey;
                    // With no handler, enabled is true. Otherwise the domain and this subdomain's
                    // switchKey must both be on. For example, a handler that is on but has this
                    // switch off gives false.
                    boolean enabled = domainHandler == null || (domainHandler.isEnabled() && domainHandler.isSubdomainEnabled(key));
                    loadRuleFile(domain.domain, subdomain, subdomain.file, enabled);
                }
            }
        }

        KnowledgeManager knowledgeManager = KnowledgeManager.getInstance();
        // The loaded packages are copied into a new set, so later changes on the other manager do
        // not reach this fire cause.
        HashSet set = new HashSet(RuleManager2.getInstance(this.appContext).loadedPackages);
        knowledgeManager.fire(new FireCause(4, null, set));
        MetisStatistics.scheduleStatisticTask("core_rule_manager_count");
        dumpRules();
        // Set only after the rules are loaded and fired, so isEnabled reports true only once the
        // rules are in place.
        this.loaded = true;
        notifyRuleStateChanged();

        SettingsHolder sceneRegister = SettingsHolder.Holder.INSTANCE;
        Context context = SdpApplication.appContext;
        boolean merged;
        try {
            // A null PackageManager, or any exception below, leaves merged false.
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
                // A missing package or a null metaData throws and ends in the catch below.
                merged = packageManager.getApplicationInfo("com.oplus.linker", 128).metaData
                        .getBoolean("heysynergy_op_merge");
                Log.d("Utils", "merge flag result -> " + merged);
            } else {
                merged = false;
            }
        } catch (Exception e) {
            Log.e("Utils", "get package error" + e);
            merged = false;
        }
        // The merge flag from the metadata decides which receiver package gets every scene that
        // uses targetPackage.
        if (!merged) {
            sceneRegister.targetPackage = "com.oplus.synergy";
        } else {
            sceneRegister.targetPackage = "com.oplus.linker";
        }
        String targetPackage = sceneRegister.targetPackage;
        AndroidIntentDTO intentDTO = AndroidIntentDTO.Companion.createIfValid("com.oplus.metis.MetisService.SceneNotify", targetPackage,
                "com.oplus.synergy.broadcastreceiver.MetisSceneReceiver");
        // This single pending intent is shared by every registration to targetPackage below.
        PendingIntentDTO pendingIntentDTO = PendingIntentDTO.Companion.createIfValid("BroadcastReceiver", intentDTO, 0);
        SceneUtils.queryMetisValue("InnerRegister",
                FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_VIDEO_RELAY :",
                sceneRegister.registerService.getValue().registerScene("com.oplus.metis.intent.video.relay", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));
        // When pad connect is on, only the clipboard scene is registered, and it goes to a
        // separate package with its own intent. When it is off, three scenes, the clipboard one
        // among them, go to targetPackage instead.
        if (MetisUtils.isPadConnectEnabled()) {
            PendingIntentDTO padConnectIntentDTO = PendingIntentDTO.Companion.createIfValid("BroadcastReceiver",
                    AndroidIntentDTO.Companion.createIfValid("com.oplus.metis.MetisService.SceneNotify", "com.oplus.padconnect",
                    "com.oplus.padconnect.senselessconnect.MetisSceneReceiver"), 0);
            SceneUtils.queryMetisValue("InnerRegister",
                    FormatUtils.concat("pad connect: registerSceneByBroadCast INTENT_ACTION_CLIPBOARD :",
                    sceneRegister.registerService.getValue()
                    .registerScene("com.oplus.metis.smart.connection.intent.clipboard", 1, "com.oplus.padconnect", true, padConnectIntentDTO)));
        } else {
            SceneUtils.queryMetisValue("InnerRegister",
                    FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_MEDIA_FILE_CHANGE :",
                    sceneRegister.registerService.getValue().registerScene("com.oplus.metis.pad.connect.intent.media.file.change", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));
            SceneUtils.queryMetisValue("InnerRegister",
                    FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_SMS :",
                    sceneRegister.registerService.getValue().registerScene("com.oplus.metis.smart.connection.intent.sms", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));
            SceneUtils.queryMetisValue("InnerRegister",
                    FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_CLIPBOARD :",
                    sceneRegister.registerService.getValue().registerScene("com.oplus.metis.smart.connection.intent.clipboard", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));
        }
        SceneUtils.queryMetisValue("InnerRegister",
                FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_TOP_APP :",
                sceneRegister.registerService.getValue().registerScene("com.oplus.metis.pc.cast.intent.top.app", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));
        SceneUtils.queryMetisValue("InnerRegister",
                FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_PAD_TOP_APP :",
                sceneRegister.registerService.getValue().registerScene("com.oplus.metis.pad.cast.intent.top.app", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));
        SceneUtils.queryMetisValue("InnerRegister",
                FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_PAD_TOP_ACTIVITY :",
                sceneRegister.registerService.getValue().registerScene("com.oplus.metis.pad.cast.intent.top.activity", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));
        SceneUtils.queryMetisValue("InnerRegister",
                FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_APP_UNINSTALL :",
                sceneRegister.registerService.getValue().registerScene("com.oplus.metis.pad.cast.intent.app.uninstall", 1, sceneRegister.targetPackage, true, pendingIntentDTO)));

        // This is the same holder instance as sceneRegister. Only the receiver and the intent
        // differ.
        SettingsHolder jointUpgradeRegister = SettingsHolder.Holder.INSTANCE;
        PendingIntentDTO jointUpgradeIntentDTO = PendingIntentDTO.Companion.createIfValid("BroadcastReceiver",
                AndroidIntentDTO.Companion.createIfValid("com.oplus.metis.MetisService.SceneNotify", "com.coloros.sceneservice",
                "com.oplus.sceneservice.business.jointupgrade.frameworks.drivers.notification.JointUpgradeSeedlingIntentReceiver"),
                0);
        SceneUtils.queryMetisValue("InnerRegister",
                FormatUtils.concat("registerSceneByBroadCast INTENT_ACTION_JOINT_UPGRADE :",
                jointUpgradeRegister.registerService.getValue().registerScene("com.oplus.metis.joint.upgrade", 1, "com.coloros.sceneservice", true, jointUpgradeIntentDTO)));
        // Each registerScene result is logged and nothing more, so a failed registration does not
        // change the return value.
        return 0;
    }

    /**
     * Notifies the content provider behind baseUri when the gate allows it, then debounces
     * notifyTask. For example, calls at 0 ms and 600 ms remove the first post, and the task runs
     * once at about 1600 ms.
     */
    public final void notifyRuleStateChanged() {
        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "notifyRuleStateChanged");
        BreenoSwitchObserver observer = BreenoSwitchHolder.INSTANCE;
        SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "BuildConfig.FLAVOR_region == domestic");
        try {
            // The provider is called only for a combined version or when the privacy status is on.
            // Any exception from the gate or the call is logged and swallowed, so the task is
            // still posted.
            if (BreenoUtils.isCombineVersion() || observer.getPersonalPrivacyStatus()) {
                observer.context.getContentResolver().call(Uri.parse(observer.baseUri), "metis_rule_state_changed", null, null);
            }
        } catch (Exception e) {
            SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "Exception occur!!");
        }
        EventHubBus eventHubBus = EventHubBus.Holder.INSTANCE;
        Handler handler = eventHubBus.handler;
        // Removing the pending post before posting again is what collapses a burst of calls into
        // one run.
        if (handler.hasCallbacks(notifyTask)) {
            handler.removeCallbacks(notifyTask);
            eventHubBus.postDelayed(notifyTask, 1000L);
        } else {
            eventHubBus.postDelayed(notifyTask, 1000L);
        }
    }

    /**
     * Joins a line per rule from ActionConsumer into one string. The string is returned, and the
     * markers around it are logged.
     */
    public final String dumpRules() {
        SceneUtils.queryMetisInt("CoreRuleManager", "###################################################");
        final StringBuilder builder = new StringBuilder();
        rules.forEach(new ActionConsumer(builder, 2));
        SceneUtils.queryMetisInt("CoreRuleManager", "###################################################");
        return builder.toString();
    }

    /**
     * The flag z reaches registerRules as subdomainEnabled. The result code is only logged, never
     * returned.
     */
    public final void loadRuleFile(String domain, RuleConfig.Domain.Subdomain subdomain, String file, boolean z) {
        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "Start to load rule, domain=" + domain + ", subdomain=" + subdomain + ", file=" + file + ", addToEngine:" + z);
        // Stays 110 when the file cannot be opened or read, because the assignment inside the try
        // is then never reached.
        int code = 110;
        // The file is read as UTF-8, and try-with-resources closes the reader and then the stream,
        // even when registration throws.
        try (InputStream open = MdpUtils.openFileStream("jena-rules", file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(open, StandardCharsets.UTF_8))) {
            code = registerRules(domain, subdomain, reader, z);
        } catch (Exception e) {
            SceneUtils.queryMetisStatus("CoreRuleManager", "panta-sugg-", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("Read core rule file error:")));
        }
        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", FormatUtils.concat("Rule load completed, result=", code));
    }

    /**
     * Reloads the first subdomain whose file equals the given file; an unknown file does nothing. Needs a
     * config from a successful load, and every subdomain must have a non-null file.
     */
    public final void reloadRulesBySubdomain(String file) {
        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", AlgorithmNames.concatStrings("reloadRulesBySubdomain, file=", file));
        String domainName = null;
        boolean found = false;
        boolean enabled = false;
        RuleConfig.Domain.Subdomain subdomain = null;
        // Unlike loadRuleByConfig, this search applies no feature-support check, so a subdomain
        // skipped at startup is still loaded here.
        for (RuleConfig.Domain domain : this.config.domains) {
            for (RuleConfig.Domain.Subdomain candidate : domain.subdomains) {
                if (candidate.file.equals(file)) {
                    DomainHandler domainHandler = (DomainHandler) domainHandlers.get(domain.domain);
                    String switchKey = candidate.switchKey;
                    // Uses the same enabled rule as loadRuleByConfig: true with no handler,
                    // otherwise the domain and the switch must both be on.
                    enabled = domainHandler == null || (domainHandler.isEnabled() && domainHandler.isSubdomainEnabled(switchKey));
                    domainName = domain.domain;
                    subdomain = candidate;
                    found = true;
                    break;
                }
            }
            // Together with the inner break, this stops at the first match across all domains.
            if (found) break;
        }
        if (found) {
            String subdomainName = subdomain.subdomain;
            // The stored rules of this domain and subdomain are removed first, so the reloaded
            // file replaces them rather than adding to them.
            rules.values().removeIf(new RuleMatchPredicate(this, domainName, subdomainName));
            loadRuleFile(domainName, subdomain, file, enabled);
            notifyRuleStateChanged();
            KnowledgeManager.getInstance().fire();
            MetisStatistics.scheduleStatisticTask("core_rule_manager_count");
        }
    }
}
