/*
 * Answers on/off queries for a master switch, a set of sub-domain switches and two privacy-consent
 * flags by reading content providers. Each answer is cached, and registered listeners are told
 * when those providers report a change. Each getter takes the class-wide lock, returns the cached
 * value when present, and otherwise queries the provider and stores what it read. The inner
 * content observer hands every change to EventHubBus, which, under the same lock, clears the
 * affected caches and calls the matching listeners. Subscribing starts provider observation when
 * the first listener arrives, and fact requests about the target package's data being cleared or
 * uninstalled reset every cache.
 */
package com.oplus.sdp.breeno;

import android.content.ContentProviderClient;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.sdp.appclear.AppClearDataBatch;
import com.oplus.sdp.appclear.AppClearDataEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.breeno2.BreenoUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.appinstall.AppUninstallEvent;
import com.oplus.sdp.appinstall.AppInstallFenceConfig;
import com.google.gson.Gson;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.masterswitch.BreenoSwitch;
import com.oplus.sdp.masterswitch.MasterSwitchListener;
import com.oplus.sdp.eventhub.EventHubBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class BreenoSwitchObserver implements EventReceiver, BreenoSwitch {
    /**
     * Read by getPersonalPrivacyStatus. It is observed as soon as the first listener of either
     * kind subscribes, and its changes reach onChange as the guider_config path.
     */
    public static final Uri GUIDER_CONFIG_URI = Uri.parse("content://com.coloros.assistantscreen.config/guider_config");
    public final Uri masterSwitchUri;
    /**
     * Unlike the master and privacy URIs, this one always uses the com.oplus.advice.settings
     * authority, whatever the build variant.
     */
    public final Uri subDomainInfoUri;
    public final Uri personalPrivacyUri;
    public SdpApplication context;
    /**
     * The copy-on-write set lets the notify methods iterate a snapshot while listeners come and
     * go, and it ignores a listener added twice. Whether this set and the sub-domain set are empty
     * decides when observation and fact requests are set up or dropped.
     */
    public CopyOnWriteArraySet masterSwitchObservers;
    public CopyOnWriteArraySet subDomainSwitchObservers;
    public final SwitchContentObserver contentObserver;
    /**
     * An empty map means nothing is loaded, so a provider that returns no rows leaves it empty and
     * every later call queries again. Keys are either sub_domain_key values or, on the UMS path,
     * JSON keys prefixed with context_aware_.
     */
    public ConcurrentHashMap<String, Boolean> subDomainSwitchCache;
    /**
     * For this and the two privacy caches below, null means not yet read. The getters fill them,
     * and change handlers or fence events reset them to null.
     */
    public Boolean masterSwitchCache;
    public Boolean personalPrivacyCache;
    public Boolean breenoPrivacyCache;
    public final String baseUri;
    public final String masterSwitchUriString;
    /**
     * Package whose data clearing and uninstall are watched by the fact requests made in
     * subscribeMasterSwitch.
     */
    public final String targetPackage = BreenoUtils.isCombineVersion() ? "com.coloros.sceneservice" : "com.coloros.assistantscreen";

    /**
     * One instance is registered for every observed URI, so onChange can tell the sources apart
     * only by the URI path.
     */
    public final class SwitchContentObserver extends ContentObserver {
        public SwitchContentObserver(Handler handler) {
            super(handler);
        }

        /**
         * Runs on the main looper because of the handler given in the constructor. Cache resets
         * and listener callbacks happen inside the Runnable passed to EventHubBus, not inline in
         * this callback.
         */
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", ValueUtils.newStringBuilder("onChange table:").append(uri.getPath()).toString());
            EventHubBus.INSTANCE.execute(new Runnable() {
                @Override
                public final void run() {
                    // This is the same class-wide lock the getters hold, so a reset cannot fall
                    // between a getter's provider read and its cache store.
                    synchronized (BreenoSwitchObserver.class) {
                        // Drops the leading slash, so a URI ending in /master_switch_status yields
                        // master_switch_status. Only the exact names below are handled, and any
                        // other path, such as a descendant reported under notifyForDescendants, is
                        // ignored.
                        String string = uri.getPath().substring(1);
                        SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "onChange table:" + string);
                        // A master change clears the sub-domain cache as well, but only master
                        // listeners are told.
                        if (string.equals("master_switch_status")) {
                            masterSwitchCache = null;
                            subDomainSwitchCache.clear();
                            notifyMasterSwitchObserver();
                        } else if (string.equals("sub_domain_info") || string.equals("switch_change_to_metis")) {
                            subDomainSwitchCache.clear();
                            notifySubDomainSwitchObserver();
                        } else if (string.equals("guider_config")) {
                            personalPrivacyCache = null;
                            if (!BreenoUtils.isCombineVersion()) {
                                masterSwitchCache = null;
                                subDomainSwitchCache.clear();
                                notifyMasterSwitchObserver();
                                notifySubDomainSwitchObserver();
                            }
                        } else if (string.equals("personal_privacy_status")) {
                            breenoPrivacyCache = null;
                            masterSwitchCache = null;
                            subDomainSwitchCache.clear();
                            notifyMasterSwitchObserver();
                        }
                    }
                }
            });
        }
    }

    /**
     * The build variant picks the authority, which fixes the master-switch and personal-privacy
     * URIs. The application context is captured once here, so SdpApplication.instance must already
     * be set when the holder creates this object.
     */
    public BreenoSwitchObserver() {
        String authority;
        if (BreenoUtils.isCombineVersion()) {
            authority = "com.oplus.advice.settings.combine.external.pas";
        } else {
            authority = "com.oplus.advice.settings";
        }
        this.baseUri = AlgorithmNames.concatStrings("content://", authority);
        this.masterSwitchUriString = CryptoHelper.concatFour("content://", authority, "/", "master_switch_status");
        this.masterSwitchUri = Uri.parse(this.masterSwitchUriString);
        this.subDomainInfoUri = Uri.parse("content://com.oplus.advice.settings/sub_domain_info");
        this.personalPrivacyUri = Uri.parse("content://" + authority + "/personal_privacy_status");
        this.context = SdpApplication.instance;
        this.masterSwitchObservers = new CopyOnWriteArraySet();
        this.subDomainSwitchObservers = new CopyOnWriteArraySet();
        this.subDomainSwitchCache = new ConcurrentHashMap<>();
        this.masterSwitchCache = null;
        this.personalPrivacyCache = null;
        this.breenoPrivacyCache = null;
        this.contentObserver = new SwitchContentObserver(new Handler(Looper.getMainLooper()));
    }

    /**
     * Returns states for the requested domains, or for every cached domain when domains is null or
     * empty. A non-empty cache is answered directly, with false for unknown names. Otherwise the
     * cache is loaded first: from the UMS settings provider when Breeno is on, or else from the
     * sub_domain_info table if personal privacy is agreed. Missing consent or a null cursor
     * returns an empty map and caches nothing.
     */
    @Override
    public HashMap<String, Boolean> getSubDomainSwitchStatus(String[] domains) {
        synchronized (BreenoSwitchObserver.class){
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "getSubDomainSwitchStatus:" + Arrays.toString(domains));
            HashMap<String, Boolean> map = new HashMap<>();
            if (this.subDomainSwitchCache.size() > 0) {
                // On this cache path an empty domain name is still put in the result, whereas the
                // loading path below skips empty names.
                if (domains == null || domains.length <= 0) {
                    Iterator it = this.subDomainSwitchCache.keySet().iterator();
                    while (it.hasNext()) {
                        String domain = (String) it.next();
                        map.put(domain, (Boolean) this.subDomainSwitchCache.get(domain));
                    }
                } else {
                    for (String domain : domains) {
                        if (this.subDomainSwitchCache.containsKey(domain)) {
                            map.put(domain, (Boolean) this.subDomainSwitchCache.get(domain));
                        } else {
                            map.put(domain, false);
                        }
                    }
                }
                SceneUtils.queryMetisInt("BreenoSwitchSettingObserver", "panta-sugg-", "getSubDomainSwitchStatus from cache:" + ((Map) map));
            } else {
                Cursor query = null;
                if (BreenoUtils.isBreenoOn()) {
                    Uri uri = Uri.parse("content://com.oplus.pantanal.ums.settings");
                    try {
                        // The call is expected to return a Bundle whose result entry is a JSON
                        // object mapping switch names to booleans.
                        Bundle call = this.context.getContentResolver().call(uri, "get_all_switch_state", (String) null, (Bundle) null);
                        if (call != null) {
                            String string = (String) call.get("result");
                            if (!TextUtils.isEmpty(string)) {
                                // Each key gains the context_aware_ prefix, so {"x":true} is
                                // stored as context_aware_x → true. Gson parses JSON true/false as
                                // Boolean, which the cast relies on.
                                for (Map.Entry entry : ((Map<?, ?>) new Gson().fromJson(string, Map.class)).entrySet()) {
                                    this.subDomainSwitchCache.put("context_aware_" + ((String) entry.getKey()), (Boolean) entry.getValue());
                                    map.put("context_aware_" + ((String) entry.getKey()), (Boolean) entry.getValue());
                                }
                            }
                        }
                    } catch (IllegalArgumentException | JsonSyntaxException e) {
                        SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "getSubDomainSwitchStatus ex:" + e.getMessage());
                    }
                } else if (!getPersonalPrivacyStatus()) {
                    return map;
                } else {
                    try {
                        // An unstable client lets the provider process dying show up as an
                        // exception here rather than ending this process.
                        ContentProviderClient acquireUnstableContentProviderClient = this.context.getContentResolver().acquireUnstableContentProviderClient(this.subDomainInfoUri);
                        if (acquireUnstableContentProviderClient != null) {
                            try {
                                query = acquireUnstableContentProviderClient.query(this.subDomainInfoUri, (String[]) null, (String) null, (String[]) null, (String) null);
                            } catch (Throwable th) {
                                try {
                                    acquireUnstableContentProviderClient.close();
                                } catch (Throwable closeError) {
                                    th.addSuppressed(closeError);
                                }
                                throw th;
                            }
                        }
                        if (acquireUnstableContentProviderClient != null) {
                            acquireUnstableContentProviderClient.close();
                        }
                    } catch (Exception unused) {
                        SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "Exception occur!!");
                    }
                    if (query != null) {
                        if (query.moveToFirst()) {
                            do {
                                try {
                                    String string2 = query.getString(query.getColumnIndexOrThrow("sub_domain_key"));
                                    boolean z = true;
                                    // Only a switch_status of 1 counts as on; 0 or any other value
                                    // is stored as false.
                                    if (query.getInt(query.getColumnIndexOrThrow("switch_status")) != 1) {
                                        z = false;
                                    }
                                    this.subDomainSwitchCache.put(string2, Boolean.valueOf(z));
                                    map.put(string2, Boolean.valueOf(z));
                                } catch (IllegalArgumentException unused2) {
                                    SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "IllegalArgumentException occur!!");
                                }
                            } while (query.moveToNext());
                        }
                        query.close();
                    } else {
                        SceneUtils.queryMetisStatus("BreenoSwitchSettingObserver", "panta-sugg-", "cursor is null!!");
                        return map;
                    }
                }
                // With named domains the map is rebuilt from the cache: each non-empty requested
                // name gets its cached value or false, and loaded keys not asked for are dropped.
                // For example, asking for a and b when only a → true loaded yields a → true, b →
                // false.
                if (domains != null && domains.length > 0) {
                    map.clear();
                    for (String domain : domains) {
                        if (!TextUtils.isEmpty(domain)) {
                            map.put(domain, (Boolean) this.subDomainSwitchCache.getOrDefault(domain, false));
                        }
                    }
                }
                SceneUtils.queryMetisInt("BreenoSwitchSettingObserver", "panta-sugg-", "getSubDomainSwitchStatus from breeno:" + ((Map) map));
            }
            return map;
        }
    }

    /**
     * isBreenoOn is read once at subscription and picks the UMS switch_change_to_metis path or the
     * sub_domain_info table. A change on either reaches onChange, which clears the sub-domain
     * cache and notifies this set.
     */
    @Override
    public final void subscribeSubDomainSwitch(MasterSwitchListener masterSwitchListener) {
        SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "subscribeSubDomainSwitch");
        registerContentObserver2(BreenoUtils.isBreenoOn() ? "content://com.oplus.pantanal.ums.settings/switch_change_to_metis" : "content://com.oplus.advice.settings/sub_domain_info", this.subDomainSwitchObservers, masterSwitchListener);
    }

    /**
     * A cached answer is returned directly. A closed consent gate or a null cursor returns false
     * without caching, so the next call tries again. A read that reaches the cursor caches its
     * answer, including false from an empty cursor or a missing column.
     */
    @Override
    public boolean getMasterSwitchStatus() {
        ContentProviderClient contentProviderClient = null;
        Cursor cursor = null;
        synchronized (BreenoSwitchObserver.class) {
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "getMasterSwitchStatus");
            Boolean bool = this.masterSwitchCache;
            if (bool != null) {
                SceneUtils.queryMetisInt("BreenoSwitchSettingObserver", "panta-sugg-", "getMasterSwitchStatus from cache:" + bool);
                return bool.booleanValue();
            }
            // With combine true the first group is true, so Breeno consent decides. With combine
            // false the second group is true, so guider consent decides. The nested getters take
            // the same reentrant lock.
            if ((BreenoUtils.isCombineVersion() || getPersonalPrivacyStatus()) && (!BreenoUtils.isCombineVersion() || isPersonalPrivacyAgreedOfBreeno())) {
                boolean z = false;
                try {
                    contentProviderClient = this.context.getContentResolver().acquireUnstableContentProviderClient(this.masterSwitchUri);
                    if (contentProviderClient != null) {
                        cursor = contentProviderClient.query(this.masterSwitchUri, (String[]) null, (String) null, (String[]) null, (String) null);
                    }
                } catch (Exception unused) {
                    SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "Exception occur!!");
                } finally {
                    if (contentProviderClient != null) {
                        contentProviderClient.close();
                    }
                }
                if (cursor == null) {
                    SceneUtils.queryMetisStatus("BreenoSwitchSettingObserver", "panta-sugg-", "cursor is null!!");
                    return false;
                }
                if (cursor.moveToFirst()) {
                    try {
                        // Only a stored 1 turns the switch on.
                        if (1 == cursor.getInt(cursor.getColumnIndexOrThrow("master_switch_status"))) {
                            z = true;
                        }
                    } catch (IllegalArgumentException unused2) {
                        SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "IllegalArgumentException occur!!");
                    }
                }
                cursor.close();
                SceneUtils.queryMetisInt("BreenoSwitchSettingObserver", "panta-sugg-", "getMasterSwitchStatus from breeno:" + z);
                this.masterSwitchCache = Boolean.valueOf(z);
                return z;
            } else {
                return false;
            }
        }
    }

    /**
     * Reads the first column of the first guider_config row, and only 1 means agreed. A null
     * cursor returns false uncached, while an exception caches false until a guider_config change
     * or fence event clears it. The finally block closes the cursor and client on every path,
     * including the early return.
     */
    @Override
    public boolean getPersonalPrivacyStatus() {
        ContentProviderClient contentProviderClient = null;
        Cursor cursor = null;
        synchronized (BreenoSwitchObserver.class) {
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "getPersonalPrivacyStatus");
            Boolean bool = this.personalPrivacyCache;
            if (bool != null) {
                SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "getPersonalPrivacyStatus from cache: " + bool);
                return bool.booleanValue();
            }
            boolean z;
            try {
                contentProviderClient = this.context.getContentResolver().acquireUnstableContentProviderClient(GUIDER_CONFIG_URI);
                if (contentProviderClient != null) {
                    cursor = contentProviderClient.query(GUIDER_CONFIG_URI, (String[]) null, (String) null, (String[]) null, (String) null);
                }
                if (cursor == null) {
                    SceneUtils.queryMetisStatus("BreenoSwitchSettingObserver", "panta-sugg-", "cursor is null!!");
                    return false;
                }
                z = cursor.moveToNext() && 1 == cursor.getInt(0);
            } catch (Exception unused) {
                SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "Exception occur!!");
                z = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (contentProviderClient != null) {
                    contentProviderClient.close();
                }
            }
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "getPersonalPrivacyStatus from AssistantScreen: " + z);
            this.personalPrivacyCache = Boolean.valueOf(z);
            return z;
        }
    }

    /**
     * Outside the combine build this returns false at once and caches nothing. Otherwise it reads
     * personal_privacy_status from the first row. An empty cursor or a missing column gives 0, so
     * false is cached, while a null cursor returns false uncached.
     */
    public final boolean isPersonalPrivacyAgreedOfBreeno() {
        ContentProviderClient contentProviderClient = null;
        Cursor cursor = null;
        synchronized (BreenoSwitchObserver.class) {
            Boolean bool = this.breenoPrivacyCache;
            if (bool != null) {
                SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "isPersonalPrivacyAgreedOfBreeno from cache: " + bool);
                return bool.booleanValue();
            } else if (!BreenoUtils.isCombineVersion()) {
                SceneUtils.queryMetisInt("BreenoSwitchSettingObserver", "isGuiderConfigEnable is false, return.");
                return false;
            } else {
                try {
                    contentProviderClient = this.context.getContentResolver().acquireUnstableContentProviderClient(this.personalPrivacyUri);
                    if (contentProviderClient != null) {
                        cursor = contentProviderClient.query(this.personalPrivacyUri, (String[]) null, (String) null, (String[]) null, (String) null);
                    }
                } catch (Exception e) {
                    SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "isPersonalPrivacyAgreedOfBreeno exception = " + e);
                } finally {
                    if (contentProviderClient != null) {
                        contentProviderClient.close();
                    }
                }
                if (cursor == null) {
                    SceneUtils.queryMetisStatus("BreenoSwitchSettingObserver", "isPersonalPrivacyAgreedOfBreeno cursor is null.");
                    return false;
                }
                int i;
                if (cursor.moveToFirst()) {
                    try {
                        i = cursor.getInt(cursor.getColumnIndexOrThrow("personal_privacy_status"));
                    } catch (IllegalArgumentException unused) {
                        SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "isPersonalPrivacyAgreedOfBreeno columnIndex is error.");
                        i = 0;
                    }
                } else {
                    i = 0;
                }
                cursor.close();
                boolean z = i == 1;
                SceneUtils.queryMetisInt("BreenoSwitchSettingObserver", "isPersonalPrivacyAgreed = " + z);
                this.breenoPrivacyCache = Boolean.valueOf(z);
                return z;
            }
        }
    }

    /**
     * Iterates a snapshot of the set, so listeners may subscribe or unsubscribe from inside the
     * callback. The calls in this class make it while holding the class lock.
     */
    public void notifyMasterSwitchObserver() {
        SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "notifyMasterSwitchObserver");
        Iterator it = this.masterSwitchObservers.iterator();
        while (it.hasNext()) {
            ((MasterSwitchListener) it.next()).onMasterSwitchChanged();
        }
    }

    /**
     * Uses the same snapshot iteration as the master notifier but calls onSubDomainSwitchChanged.
     */
    public void notifySubDomainSwitchObserver() {
        SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "notifySubDomainSwitchObserver");
        Iterator it = this.subDomainSwitchObservers.iterator();
        while (it.hasNext()) {
            ((MasterSwitchListener) it.next()).onSubDomainSwitchChanged();
        }
    }

    /**
     * The first master listener also sets up two fact requests on the target package, a clear-data
     * batch and an install fence, both delivering to onReceive. The emptiness check runs before
     * registerContentObserver2 adds the listener; the other order would skip this setup.
     */
    public final void subscribeMasterSwitch(MasterSwitchListener masterSwitchListener) {
        SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "subscribeMasterSwitch");
        if (this.masterSwitchObservers.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.targetPackage);
            ArrayList clearDataPackages = new ArrayList();
            clearDataPackages.addAll(arrayList);
            AppClearDataBatch appClearDataBatch = new AppClearDataBatch(clearDataPackages, 1);
            FactRequest.Builder builder = new FactRequest.Builder();
            builder.addFact("breeno_assistant_screen_clear_data", appClearDataBatch, (EventReceiver) this);
            builder.build().execute();
            ArrayList installPackages = new ArrayList();
            installPackages.addAll(arrayList);
            AppInstallFenceConfig installHandler = new AppInstallFenceConfig(installPackages, 2);
            FactRequest.Builder builder2 = new FactRequest.Builder();
            builder2.addFact("breeno_assistant_screen_install", installHandler, (EventReceiver) this);
            builder2.build().execute();
        }
        registerContentObserver2(this.masterSwitchUriString, this.masterSwitchObservers, masterSwitchListener);
    }

    /**
     * For the three switch URIs, when neither set has a listener yet, guider config and, in the
     * combine build, personal privacy are observed first, since their changes also reset switch
     * caches. The given URI is registered only for the first listener of its set. The listener is
     * added last so both emptiness checks see the earlier state. If any registration throws, the
     * error is logged and the listener is not added.
     */
    public final void registerContentObserver2(String uriString, CopyOnWriteArraySet observers, MasterSwitchListener masterSwitchListener) {
        try {
            if (this.masterSwitchUriString.equals(uriString) || "content://com.oplus.advice.settings/sub_domain_info".equals(uriString) || "content://com.oplus.pantanal.ums.settings/switch_change_to_metis".equals(uriString)) {
                if (this.masterSwitchObservers.isEmpty() && this.subDomainSwitchObservers.isEmpty()) {
                    if (BreenoUtils.isCombineVersion()) {
                        this.context.getContentResolver().registerContentObserver(this.personalPrivacyUri, true, this.contentObserver);
                    }
                    this.context.getContentResolver().registerContentObserver(GUIDER_CONFIG_URI, true, this.contentObserver);
                }
            }
            if (observers.isEmpty()) {
                SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "registerContentObserver");
                this.context.getContentResolver().registerContentObserver(Uri.parse(uriString), true, this.contentObserver);
            }
            observers.add(masterSwitchListener);
        } catch (Exception unused) {
            SceneUtils.updateMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "Exception occur!!");
        }
    }

    /**
     * Once no master listener remains, the fact requests made in subscribeMasterSwitch are
     * withdrawn by key.
     */
    public final void unsubscribeMasterSwitch(MasterSwitchListener masterSwitchListener) {
        SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "unSubscribeMasterSwitch");
        unregisterObserver(this.masterSwitchObservers, masterSwitchListener);
        if (this.masterSwitchObservers.isEmpty()) {
            FactRequest.Builder builder = new FactRequest.Builder();
            builder.addKey("breeno_assistant_screen_clear_data");
            builder.build().execute();
            FactRequest.Builder builder2 = new FactRequest.Builder();
            builder2.addKey("breeno_assistant_screen_install");
            builder2.build().execute();
        }
    }

    /**
     * Unregistering the one shared observer drops all of its URI registrations at once, so this
     * happens only when both sets are empty. Until then every registered URI stays observed, even
     * one whose own set is empty.
     */
    public final void unregisterObserver(CopyOnWriteArraySet observers, MasterSwitchListener masterSwitchListener) {
        observers.remove(masterSwitchListener);
        if (this.masterSwitchObservers.isEmpty() && this.subDomainSwitchObservers.isEmpty()) {
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "unregisterContentObserver");
            this.context.getContentResolver().unregisterContentObserver(this.contentObserver);
        }
    }

    /**
     * Acts only on a clear-data event under the clear-data key or an uninstall event under the
     * install key; anything else returns at once. Either one resets all four caches, but only
     * master listeners are told.
     */
    @Override
    public final void onReceive(String fenceKey, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
        synchronized (BreenoSwitchObserver.class) {
            if (!(fenceKey.equals("breeno_assistant_screen_clear_data") && (baseFenceEvent instanceof AppClearDataEvent)) && !(fenceKey.equals("breeno_assistant_screen_install") && (baseFenceEvent instanceof AppUninstallEvent))) {
                return;
            }
            SceneUtils.queryMetisValue("BreenoSwitchSettingObserver", "panta-sugg-", "onReceive");
            this.subDomainSwitchCache.clear();
            this.masterSwitchCache = null;
            this.personalPrivacyCache = null;
            this.breenoPrivacyCache = null;
            Iterator it = this.masterSwitchObservers.iterator();
            while (it.hasNext()) {
                ((MasterSwitchListener) it.next()).onMasterSwitchChanged();
            }
        }
    }
}
