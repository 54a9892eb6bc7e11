/*
 * Decides which intents survive the user's switches: a master switch read through breenoSwitch,
 * per-sub-domain switches, a personal privacy status read from a content provider, and the scene
 * info switches in sceneInfoSwitches. filterList rewrites a caller's list in place. isIntentDrop
 * judges one intent against a sub-domain map such as getSubSwitchStatus builds. SettingsObserver
 * refreshes the matching scene info switch when a watched settings URI changes. The instance is a
 * lazily created singleton; context, resolver, breenoSwitch and sceneInfoSwitches are not set by
 * its constructor and must be assigned before the methods that read them are called.
 */
package com.oplus.sdp.apprecommend2;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.breeno2.BreenoUtils;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.sceneswitch.AodSceneInfoSwitch;
import com.oplus.sdp.sceneswitch.FlashbackSceneInfoSwitch;
import com.oplus.sdp.sceneswitch.SceneInfoSwitch;
import com.oplus.sdp.sceneswitch.SecondaryScreenSceneInfoSwitch;
import com.oplus.sdp.masterswitch.BreenoSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IntentSwitchManager {
    public static volatile IntentSwitchManager sInstance = null;
    /**
     * The provider authority is chosen once at class load from BreenoUtils.isCombineVersion.
     */
    public static final Uri personalPrivacyUri = Uri.parse("content://" + (BreenoUtils.isCombineVersion() ? "com.oplus.advice.settings.combine.external.pas" : "com.oplus.advice.settings") + "/personal_privacy_status");
    public static final Uri guiderConfigUri = Uri.parse("content://com.coloros.assistantscreen.config/guider_config");
    public Context context;
    public ContentResolver resolver;
    public volatile boolean enabled = true;
    public BreenoSwitch breenoSwitch = null;
    /** Whether the sub-domain switches come from Breeno's switch provider; off unless a ROM is known to ship it. */
    public volatile boolean isSupportSwitchFromBreeno = false;
    public HashMap<String, Boolean> subSwitchMap = new HashMap<>();
    /**
     * Built on a main-looper Handler, so onChange runs on the main thread.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(new Handler(Looper.getMainLooper()));
    /**
     * Caches the last value read from breenoSwitch.getMasterSwitchStatus; it stays false while
     * breenoSwitch is null.
     */
    public volatile boolean breenoOff = false;
    /**
     * Null until assigned; onChange and isOpenSceneInfoSwitchByIntent iterate it directly.
     */
    public ArrayList<SceneInfoSwitch> sceneInfoSwitches = null;

    public final class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            Logger2.debug("IntentSwitchManager", ValueUtils.newStringBuilder("SettingsProviderObserver onChange = ").append(uri.toString()).toString());
            String uriString = uri.toString();
            // Each settings key belongs to one kind of scene info switch.
            Class<? extends SceneInfoSwitch> switchType = null;
            if (uriString.contains("Setting_AodSceneInfoSwitchEnable")) {
                switchType = AodSceneInfoSwitch.class;
            } else if (uriString.contains("air_view_toggle")) {
                switchType = FlashbackSceneInfoSwitch.class;
            } else if (uriString.contains("key_scene_continuation")) {
                switchType = SecondaryScreenSceneInfoSwitch.class;
            } else {
                Logger2.warn("IntentSwitchManager", "getSceneInfoSwitchByUri match unknown uri.");
            }
            SceneInfoSwitch sceneInfoSwitchByUri = null;
            if (switchType != null) {
                Iterator<SceneInfoSwitch> it = IntentSwitchManager.this.sceneInfoSwitches.iterator();
                while (it.hasNext()) {
                    SceneInfoSwitch next = it.next();
                    if (switchType.isInstance(next)) {
                        sceneInfoSwitchByUri = next;
                        break;
                    }
                }
            }
            if (sceneInfoSwitchByUri == null) {
                Logger2.warn("IntentSwitchManager", "getSceneInfoSwitchByUri return null.");
            } else {
                sceneInfoSwitchByUri.refresh();
            }
        }
    }

    /**
     * Double-checked locking on a volatile field, as in GuaranteedIntentManager.
     */
    public static IntentSwitchManager getInstance() {
        if (sInstance == null) {
            synchronized (IntentSwitchManager.class) {
                if (sInstance == null) {
                    sInstance = new IntentSwitchManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Results are keyed by the bare sub domain but looked up with the "context_aware_" prefix.
     * Example: sub domain "music" with "context_aware_music" mapped to false gives music=false; a
     * missing key gives true. An empty list or a null or empty map returns an empty map, and list
     * must be non-null.
     */
    public static HashMap<String, Boolean> getSubSwitchStatus(HashMap<String, Boolean> subSwitchMap, List<PantanalIntent> list) {
        HashMap<String, Boolean> switchStatus = new HashMap<>();
        if (list.isEmpty() || subSwitchMap == null || subSwitchMap.isEmpty()) {
            Logger2.warn("IntentSwitchManager", "getSubSwitchStatus the parameter is invalid.");
            return switchStatus;
        }
        for (PantanalIntent pantanalIntent : list) {
            if (subSwitchMap.containsKey("context_aware_" + pantanalIntent.getSubDomain())) {
                switchStatus.put(pantanalIntent.getSubDomain(), subSwitchMap.get("context_aware_" + pantanalIntent.getSubDomain()));
            } else {
                switchStatus.put(pantanalIntent.getSubDomain(), Boolean.TRUE);
                Logger2.warn("IntentSwitchManager", "subSwitchMap don't contain " + pantanalIntent.getSubDomain() + ", set the switch to true as default");
            }
        }
        Logger2.debug("IntentSwitchManager", "getSubSwitchStatus = " + switchStatus);
        return switchStatus;
    }

    /**
     * Refreshes the cached value when breenoSwitch is set; otherwise it returns the last cached
     * value, which is false at start.
     */
    public final boolean isBreenoSwitchOn() {
        if (this.breenoSwitch != null) {
            this.breenoOff = this.breenoSwitch.getMasterSwitchStatus();
        }
        return this.breenoOff;
    }

    /**
     * An exact match of the action against IntentSceneRegistry.promptIntents; TextUtils.equals
     * also treats two nulls as equal.
     */
    public static boolean isInSceneInfoActionList(PantanalIntent pantanalIntent) {
        String action = pantanalIntent.getAction();
        Logger2.debug("IntentSwitchManager", AlgorithmNames.concatStrings("isExistInSceneInfoActionList pantanalIntentAction = ", action));
        Iterator it = IntentSceneRegistry.promptIntents.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals((String) it.next(), action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two provider reads. Outside the combined version, the first row's column 0 of the guider
     * config must equal 1, and a null cursor, no row or an exception returns false. The privacy
     * status then counts as agreed only when personal_privacy_status is 1; a null client, a null
     * cursor, an empty cursor or a missing column all give false.
     */
    public final boolean isPersonalPrivacyAgreed() {
        // Outside the combined version the guider config has to be enabled first.
        if (!BreenoUtils.isCombineVersion()) {
            boolean guiderConfigEnabled = false;
            Cursor guiderCursor = null;
            try {
                guiderCursor = this.resolver.query(guiderConfigUri, null, null, null, null);
                if (guiderCursor != null) {
                    guiderConfigEnabled = guiderCursor.moveToNext() && 1 == guiderCursor.getInt(0);
                } else {
                    Logger2.warn("IntentSwitchManager", "isGuiderConfigEnable cursor is null.");
                }
            } catch (Exception e) {
                Logger2.error("IntentSwitchManager", "isGuiderConfigEnable exception = " + e);
            } finally {
                if (guiderCursor != null) {
                    guiderCursor.close();
                }
            }
            if (!guiderConfigEnabled) {
                Logger2.debug("IntentSwitchManager", "isGuiderConfigEnable is false, return.");
                return false;
            }
        }
        ContentProviderClient acquireUnstableContentProviderClient = null;
        Cursor query = null;
        try {
            // An unstable client is used so that the provider process dying surfaces as an
            // exception here, which the catch logs, rather than ending the caller.
            acquireUnstableContentProviderClient = this.context.getContentResolver().acquireUnstableContentProviderClient(personalPrivacyUri);
            if (acquireUnstableContentProviderClient != null) {
                query = acquireUnstableContentProviderClient.query(personalPrivacyUri, null, null, null, null);
            }
        } catch (Exception e) {
            Logger2.error("IntentSwitchManager", "isPersonalPrivacyAgreed exception = " + e);
        } finally {
            if (acquireUnstableContentProviderClient != null) {
                acquireUnstableContentProviderClient.close();
            }
        }
        if (query == null) {
            Logger2.warn("IntentSwitchManager", "isPersonalPrivacyAgreedOfBreeno cursor is null.");
            return false;
        }
        int i = 0;
        if (query.moveToFirst()) {
            try {
                i = query.getInt(query.getColumnIndexOrThrow("personal_privacy_status"));
            } catch (IllegalArgumentException e) {
                Logger2.error("IntentSwitchManager", "isPersonalPrivacyAgreedOfBreeno columnIndex is error.");
                i = 0;
            }
        }
        query.close();
        boolean isAgreed = i == 1;
        Logger2.debug("IntentSwitchManager", ValueUtils.concatBoolean("isPersonalPrivacyAgreed = ", isAgreed));
        return isAgreed;
    }

    public final void filterList(List<PantanalIntent> list) {
        // With the master switch on the list is left unchanged. Otherwise an intent is kept if one
        // of three holds: privacy is not agreed and it is a prompt action with an open scene
        // switch; or enhancement is on and it is a super substitute; or it is not sortable while
        // BreenoUtils.isBreenoOn. Example: privacy agreed, enhancement off and a sortable intent
        // means it is dropped.
        if (isBreenoSwitchOn()) {
            Logger2.debug("IntentSwitchManager", "filterList, not filter, breeno switch on");
            return;
        }
        Logger2.debug("IntentSwitchManager", "filterList, do filter");
        ArrayList arrayList = new ArrayList();
        boolean isPersonalPrivacyAgreed = isPersonalPrivacyAgreed();
        boolean isSubstituteEnhanced = SortCommonUtil.isSubstituteEnhanced();
        for (PantanalIntent pantanalIntent : list) {
            boolean z = false;
            if (!isPersonalPrivacyAgreed && isInSceneInfoActionList(pantanalIntent) && isOpenSceneInfoSwitchByIntent(pantanalIntent)) {
                arrayList.add(pantanalIntent);
            } else {
                if (isSubstituteEnhanced && GuaranteedIntentManager.getInstance().isSuperSubstitute(pantanalIntent)) {
                    arrayList.add(pantanalIntent);
                } else if (!pantanalIntent.getSortable() && BreenoUtils.isBreenoOn()) {
                    z = true;
                }
                if (z) {
                    Logger2.debug("IntentSwitchManager", ShortcutAppDiedObserver.appendIntentId(pantanalIntent, ValueUtils.newStringBuilder("updateListWhenBreenoOff isSupportFluid2 pantanalIntent getIntentId: ")));
                    arrayList.add(pantanalIntent);
                }
            }
        }
        // removeAll matches with equals. The list is then refilled in place with the kept intents
        // in their original order, so the caller's reference sees the result.
        list.removeAll(arrayList);
        // What is left in the list now are the dropped intents.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((PantanalIntent) it.next()).recordTrace(ErrorCodes.ERROR_301, "3012", "意图发送");
        }
        list.clear();
        list.addAll(arrayList);
        Logger2.debug("IntentSwitchManager", MainProcessDiedObserver.concat("updateList: ", list));
    }

    /**
     * Returns true to drop. A null intent, or a non-sortable one while BreenoUtils.isBreenoOn, is
     * kept, and so is a super substitute when enhancement is on. hashMap must be non-null past
     * these checks. A missing sub-domain key counts as not false.
     */
    public final boolean isIntentDrop(PantanalIntent pantanalIntent, HashMap<String, Boolean> hashMap) {
        if (pantanalIntent == null || (!pantanalIntent.getSortable() && BreenoUtils.isBreenoOn())) {
            Logger2.warn("IntentSwitchManager", "isIntentDrop, parameter is invalid. OR Support Fluent Cloud 2.0");
            return false;
        }
        if (SortCommonUtil.isSubstituteEnhanced() && GuaranteedIntentManager.getInstance().isSuperSubstitute(pantanalIntent)) {
            return false;
        }
        // For non-prompt actions, the sub-domain switch must not be false and the master switch
        // must be on. Example: map {music=true} with the master switch off drops the intent.
        if (!isInSceneInfoActionList(pantanalIntent)) {
            if (!Boolean.FALSE.equals(hashMap.get(pantanalIntent.getSubDomain())) && isBreenoSwitchOn()) {
                return false;
            }
            Logger2.debug("IntentSwitchManager", "isIntentDrop, current intent subdomain is false.");
            return true;
        }
        // For prompt actions the master switch is not consulted; any open scene switch, or a
        // sub-domain switch that is not false, keeps the intent.
        if (isOpenSceneInfoSwitchByIntent(pantanalIntent) || !Boolean.FALSE.equals(hashMap.get(pantanalIntent.getSubDomain()))) {
            return false;
        }
        Logger2.debug("IntentSwitchManager", "isIntentDrop, not exist open scene info switch and current intent subdomain is false.");
        return true;
    }

    /**
     * ORs isEnabled over every switch in sceneInfoSwitches whose name is listed for this action in
     * IntentSceneRegistry.sceneSwitchesByIntent. An action with no entry, or names with no
     * matching switch, yield false.
     */
    public final boolean isOpenSceneInfoSwitchByIntent(PantanalIntent pantanalIntent) {
        boolean isOpen = false;
        Iterator<Map.Entry<String, List<String>>> it = IntentSceneRegistry.sceneSwitchesByIntent.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<String, List<String>> next = it.next();
            String key = next.getKey();
            List<String> value = next.getValue();
            if (TextUtils.equals(pantanalIntent.getAction(), key)) {
                Iterator<String> nameIterator = value.iterator();
                while (nameIterator.hasNext()) {
                    String switchName = nameIterator.next();
                    Iterator<SceneInfoSwitch> switchIterator = this.sceneInfoSwitches.iterator();
                    while (switchIterator.hasNext()) {
                        SceneInfoSwitch sceneInfoSwitch = switchIterator.next();
                        if (TextUtils.equals(switchName, sceneInfoSwitch.getSwitchName())) {
                            isOpen |= sceneInfoSwitch.isEnabled();
                        }
                    }
                }
            }
        }
        Logger2.debug("IntentSwitchManager", ValueUtils.newStringBuilder("isOpenSceneInfoSwitchByIntent pantanalIntent = ").append(pantanalIntent.getAction()).append(", result = ").append(isOpen).toString());
        return isOpen;
    }
}
