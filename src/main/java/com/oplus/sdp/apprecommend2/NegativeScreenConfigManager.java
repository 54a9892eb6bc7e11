/*
 * Keeps the current negative-screen attention list in memory and in SharedPreferences, along with
 * the version string of the config it came from. A single instance is created lazily.
 * CloudConfigLoader and LocalConfigLoader feed JSON text into updateNegativeConfig, which works
 * under the instance lock. It rejects empty, invalid, lower-versioned or data-less input, rebuilds
 * the list from each entry's intent id and policy name, and persists the list before advancing the
 * stored version. Versions are compared by parsing both strings into nested Version.ListItem
 * trees.
 */
package com.oplus.sdp.apprecommend2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.service.bean.NegativeScreenAttentionConfig;
import com.oplus.contextaware.base.pantanal.service.bean.NegativeScreenAttentionContent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.Version;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import com.google.gson.Gson;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class NegativeScreenConfigManager {
    /**
     * Shared with the loaders, which read and write the downloaded JSON under their own key in
     * this same preferences file.
     */
    public SharedPreferences preferences;
    /**
     * Entries of the form intentId_policyName, kept in config order, with duplicates collapsed by
     * the LinkedHashSet.
     */
    public LinkedHashSet<String> negativeList;
    /**
     * Version of the last accepted config, starting at the constructor's baseline, so a config
     * below that baseline is refused even on the first load.
     */
    public String version;

    /**
     * Created on the first get() under a lock, so concurrent first callers share one instance. The
     * constructor reads SdpApplication.appContext, which has to be set before that first access.
     */
    public static final Lazy<NegativeScreenConfigManager> instance = kotlin.LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            NegativeScreenConfigManagerFactory.INSTANCE
    );

    public NegativeScreenConfigManager() {
        super();
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = SdpApplication.appContext.getSharedPreferences("negative_screen_config_preferences", 0);
        version = "1.0.1";
        // Starts empty and is filled only by updateNegativeConfig, because the set saved in
        // preferences is not read back here.
        negativeList = new LinkedHashSet<>();
    }

    /**
     * Supplies the constructor to the lazy holder above through its single shared INSTANCE.
     */
    public static final class NegativeScreenConfigManagerFactory extends Lambda implements Function0 {
        public static final NegativeScreenConfigManagerFactory INSTANCE = new NegativeScreenConfigManagerFactory();

        public NegativeScreenConfigManagerFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new NegativeScreenConfigManager();
        }
    }

    /**
     * Applies one JSON config and returns whether it was accepted. The instance monitor is held
     * for the whole call, so the version check, list replacement and version update happen
     * together. Two loaders therefore cannot interleave and leave the list and the version from
     * different configs.
     */
    public static final boolean updateNegativeConfig(NegativeScreenConfigManager negativeScreenConfigManager, String str) {
        synchronized (negativeScreenConfigManager) {
            // Null or zero-length input is refused before any parsing.
            if (TextUtils.isEmpty(str)) {
                Logger2.d("NegativeScreenAttentionManager", "updateNegativeConfig, config json is empty");
                return false;
            }
            // Parse the JSON; a failure is logged and treated as no config.
            Object parsed = null;
            // Whitespace-only text skips Gson and leaves parsed null, so it is reported as invalid
            // below.
            if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
                Object result;
                try {
                    result = new Gson().fromJson(str, NegativeScreenAttentionConfig.class);
                } catch (Throwable t) {
                    // Catching Throwable and wrapping it as a Result failure keeps malformed JSON
                    // from escaping the lock as an exception.
                    result = ResultKt.createFailure(t);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    Logger2.w("GsonExtensions", "fromJson " + String.valueOf(NegativeScreenAttentionConfig.class) + " error:" + error);
                }
                if (!(result instanceof Result.Failure)) {
                    parsed = result;
                }
            }
            NegativeScreenAttentionConfig config = (NegativeScreenAttentionConfig) parsed;
            if (config == null) {
                Logger2.e("NegativeScreenAttentionManager", "updateNegativeConfig, config json is invalid");
                return false;
            }
            // version1 is the incoming config's version and version2 is the one currently held.
            String version1 = config.getVersion();
            String version2 = negativeScreenConfigManager.version;

            Version.ListItem currentSegments = new Version.ListItem();
            // For the default 1.0.1, the loop below finds only digits and dots, giving a top list
            // of three items parsed from 1, 0 and 1 with no nesting.
            String currentLower = version2.toLowerCase(Locale.ENGLISH);
            ArrayDeque<Version.ListItem> currentStack = new ArrayDeque<>();
            currentStack.push(currentSegments);
            Version.ListItem currentNode = currentSegments;
            int currentStart = 0;
            boolean currentIsDigit = false;
            for (int i = 0; i < currentLower.length(); i++) {
                char currentChar = currentLower.charAt(i);
                // A dot closes the current token into the same list, and an empty token, as in
                // "1..2", becomes IntItem.ZERO.
                if (currentChar == '.') {
                    if (i == currentStart) {
                        currentNode.add(Version.IntItem.ZERO);
                    } else {
                        currentNode.add(Version.parseItem(currentLower.substring(currentStart, i), currentIsDigit));
                    }
                    currentStart = i + 1;
                } else if (currentChar == '-') {
                    if (i == currentStart) {
                        currentNode.add(Version.IntItem.ZERO);
                    } else {
                        currentNode.add(Version.parseItem(currentLower.substring(currentStart, i), currentIsDigit));
                    }
                    currentStart = i + 1;
                    Version.ListItem nested = new Version.ListItem();
                    currentNode.add(nested);
                    currentStack.push(nested);
                    currentNode = nested;
                } else {
                    if (Character.isDigit(currentChar)) {
                        // Letters then a digit: if the node already holds items, a further nested
                        // list is opened first. The letters then go in as a StringItem, and the
                        // digits get their own nested list.
                        if (!currentIsDigit && i > currentStart) {
                            if (!currentNode.isEmpty()) {
                                Version.ListItem nested = new Version.ListItem();
                                currentNode.add(nested);
                                currentStack.push(nested);
                                currentNode = nested;
                            }
                            currentNode.add(new Version.StringItem(currentLower.substring(currentStart, i), true));
                            Version.ListItem nested = new Version.ListItem();
                            currentNode.add(nested);
                            currentStack.push(nested);
                            currentNode = nested;
                            currentStart = i;
                        }
                        currentIsDigit = true;
                    } else {
                        // Digits then a letter: the number is closed and a nested list starts at
                        // the letter, so "2a" yields 2 followed by a list holding a.
                        if (currentIsDigit && i > currentStart) {
                            currentNode.add(Version.parseItem(currentLower.substring(currentStart, i), true));
                            Version.ListItem nested = new Version.ListItem();
                            currentNode.add(nested);
                            currentStack.push(nested);
                            currentNode = nested;
                            currentStart = i;
                        }
                        currentIsDigit = false;
                    }
                }
            }
            // Closes the final token. A trailing letter run goes into a new nested list when the
            // current list already has items.
            if (currentLower.length() > currentStart) {
                if (!currentIsDigit && !currentNode.isEmpty()) {
                    Version.ListItem nested = new Version.ListItem();
                    currentNode.add(nested);
                    currentStack.push(nested);
                    currentNode = nested;
                }
                currentNode.add(Version.parseItem(currentLower.substring(currentStart), currentIsDigit));
            }
            // Walks every list pushed during parsing and drops trailing items whose isZero is
            // true. Nested lists are stepped over, and the first other item stops the trim.
            while (!currentStack.isEmpty()) {
                Version.ListItem segment = currentStack.pop();
                for (int i = segment.size() - 1; i >= 0; i--) {
                    Version.VersionItem item = segment.get(i);
                    if (item.isZero()) {
                        segment.remove(i);
                    } else if (!(item instanceof Version.ListItem)) {
                        break;
                    }
                }
            }
            // The incoming version is parsed and trimmed by exactly the same steps, so both trees
            // follow one set of rules.
            Version.ListItem newSegments = new Version.ListItem();
            String newLower = version1.toLowerCase(Locale.ENGLISH);
            ArrayDeque<Version.ListItem> newStack = new ArrayDeque<>();
            newStack.push(newSegments);
            Version.ListItem newNode = newSegments;
            int newStart = 0;
            boolean newIsDigit = false;
            for (int j = 0; j < newLower.length(); j++) {
                char newChar = newLower.charAt(j);
                if (newChar == '.') {
                    if (j == newStart) {
                        newNode.add(Version.IntItem.ZERO);
                    } else {
                        newNode.add(Version.parseItem(newLower.substring(newStart, j), newIsDigit));
                    }
                    newStart = j + 1;
                } else if (newChar == '-') {
                    if (j == newStart) {
                        newNode.add(Version.IntItem.ZERO);
                    } else {
                        newNode.add(Version.parseItem(newLower.substring(newStart, j), newIsDigit));
                    }
                    newStart = j + 1;
                    Version.ListItem nested = new Version.ListItem();
                    newNode.add(nested);
                    newStack.push(nested);
                    newNode = nested;
                } else {
                    if (Character.isDigit(newChar)) {
                        if (!newIsDigit && j > newStart) {
                            if (!newNode.isEmpty()) {
                                Version.ListItem nested = new Version.ListItem();
                                newNode.add(nested);
                                newStack.push(nested);
                                newNode = nested;
                            }
                            newNode.add(new Version.StringItem(newLower.substring(newStart, j), true));
                            Version.ListItem nested = new Version.ListItem();
                            newNode.add(nested);
                            newStack.push(nested);
                            newNode = nested;
                            newStart = j;
                        }
                        newIsDigit = true;
                    } else {
                        if (newIsDigit && j > newStart) {
                            newNode.add(Version.parseItem(newLower.substring(newStart, j), true));
                            Version.ListItem nested = new Version.ListItem();
                            newNode.add(nested);
                            newStack.push(nested);
                            newNode = nested;
                            newStart = j;
                        }
                        newIsDigit = false;
                    }
                }
            }
            if (newLower.length() > newStart) {
                if (!newIsDigit && !newNode.isEmpty()) {
                    Version.ListItem nested = new Version.ListItem();
                    newNode.add(nested);
                    newStack.push(nested);
                    newNode = nested;
                }
                newNode.add(Version.parseItem(newLower.substring(newStart), newIsDigit));
            }
            while (!newStack.isEmpty()) {
                Version.ListItem segment = newStack.pop();
                for (int i = segment.size() - 1; i >= 0; i--) {
                    Version.VersionItem item = segment.get(i);
                    if (item.isZero()) {
                        segment.remove(i);
                    } else if (!(item instanceof Version.ListItem)) {
                        break;
                    }
                }
            }
            // Only a strictly lower incoming version is refused. An equal version is accepted and
            // rebuilds the list again.
            if (newSegments.compareItem(currentSegments) < 0) {
                Logger2.e("NegativeScreenAttentionManager", "updateNegativeConfig, skipped because of downgrade version: " + negativeScreenConfigManager.version + " to " + version1);
                return false;
            }
            Logger2.d("NegativeScreenAttentionManager", "updateNegativeConfig, from " + negativeScreenConfigManager.version + " to " + version1);
            Iterable<NegativeScreenAttentionContent> negativeScreenData = config.getNegativeScreenData();
            // A config without a data list is refused before the current list is touched.
            if (negativeScreenData == null) {
                Logger2.e("NegativeScreenAttentionManager", "updateNegativeConfig, invalid cloud negative config: " + config);
                return false;
            }
            Set<String> negativeSet = new LinkedHashSet<>();
            for (NegativeScreenAttentionContent content : negativeScreenData) {
                // Two entries with the same intent id and policy name collapse to one.
                negativeSet.add(content.getIntentId() + "_" + content.getPolicyName());
            }
            // Replaces the existing list, so entries missing from this config are removed
            // here.
            negativeScreenConfigManager.negativeList.clear();
            negativeScreenConfigManager.negativeList.addAll(negativeSet);
            SharedPreferences.Editor editor = negativeScreenConfigManager.preferences.edit();
            // A fresh copy is stored, so later clears of negativeList do not change the set handed
            // to the editor. commit writes synchronously.
            editor.putStringSet("key_negative_screen_attention", new LinkedHashSet<>(negativeScreenConfigManager.negativeList));
            editor.commit();
            Logger2.d("NegativeScreenAttentionManager", "updateNegativeConfig, update negative config config succeed: " + version1 + ", mNegativeList: " + negativeScreenConfigManager.negativeList);
            // Set last, so a refused update leaves the previous version in place for the next
            // comparison.
            negativeScreenConfigManager.version = version1;
            return true;
        }
    }
}
