/*
 * Process-wide singleton that keeps parsed MetisRules per package in memory, registers and deletes
 * rules, and persists them through ContextAwarePersistent. Parsing and registration run as tasks
 * on TaskDispatcher, and database writes run on TaskExecutor. For the shortcuts package it keeps a
 * fingerprint in secure settings: the XOR of the hash codes of that package's rule texts.
 * loadClientRules rebuilds that fingerprint, and updateRuleHash toggles it on each insert or
 * delete.
 */
package com.oplus.metis.v2.rule;

import android.content.Context;

import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.entity.RuleEntity;
import com.oplus.sdp.executor.TaskDispatcher;
import com.oplus.sdp.function.IndexedFunction;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.handle.RuleHandle;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.persistence.RuleDeleteTask;
import com.oplus.sdp.persistence.RuleInsertTask;
import com.oplus.sdp.to.RuleFileLoadTask;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.to.RuleParseTask;
import com.oplus.sdp.to.RuleResult;
import com.oplus.sdp.runnable.ManagerTask;
import com.oplus.sdp.settings3.AppProviderSettingsValueProxy;
import com.oplus.sdp.support.DispatchRunnable;
import com.oplus.sdp.executor.TaskExecutor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class RuleManager2 extends AbsRuleManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile RuleManager2 instance;
    /**
     * Package name to an inner map of joined rule key to MetisRule; each inner map is created by
     * IndexedFunction(10) on the first store for that package.
     */
    public final HashMap rulesByPackage = new HashMap();
    public boolean initialized = false;
    /**
     * Packages seen while replaying the database in loadClientRules.
     */
    public HashSet loadedPackages = new HashSet();

    public RuleManager2(Context context) {
        super(context);
        // Obtains the RuleManager singleton for the same context during construction.
        RuleManager.getInstance(context);
    }

    @Override
    public final void storeRule(MetisRule metisRule) {
        // A second rule with the same joined name in the same package replaces the first.
        Map map = (Map) this.rulesByPackage.computeIfAbsent(metisRule.packageName, new IndexedFunction(10));
        map.put(metisRule.getName(), metisRule);
    }

    @Override
    public final boolean isRuleLoaded(String packageName, String ruleName) {
        Map map = (Map) this.rulesByPackage.get(packageName);
        if (map == null) {
            return false;
        }
        // Looks up the joined key, matching the name MetisRule builds in its constructor.
        return map.containsKey(RuleNodeUtil.joinKey(packageName, ruleName));
    }

    /**
     * Removes the rule from the engine first and then from the package map, then checks the
     * database. The deletion task and fingerprint update happen only if a stored row exists, so a
     * rule held only in memory leaves the fingerprint unchanged.
     */
    public final void deleteRule(String packageName, String ruleName) {
        if (this.rulesByPackage.containsKey(packageName)) {
            Map map = (Map) this.rulesByPackage.get(packageName);
            String joinKey = RuleNodeUtil.joinKey(packageName, ruleName);
            if (map != null && map.containsKey(joinKey)) {
                MetisRule metisRule = (MetisRule) map.get(joinKey);
                removeRule(metisRule);
                map.remove(joinKey);
            }
        }
        ContextAwarePersistent contextAwarePersistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
        RuleEntity findRule;
        // The lookup is synchronized on the database object, but the deletion itself runs later on
        // TaskExecutor.
        synchronized (contextAwarePersistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "findRule packagename:" + packageName + " ruleName:" + ruleName);
            findRule = contextAwarePersistent.database.getRuleDao().findRule(packageName, ruleName);
        }
        if (findRule != null) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteRule packageName:" + packageName + " ruleName" + ruleName + " registerState:" + 2);
            TaskExecutor.execute(new RuleDeleteTask(contextAwarePersistent, packageName, ruleName));
            // XOR with the stored row's text removes that text's contribution from the
            // fingerprint.
            updateRuleHash(packageName, findRule.rule);
        }
    }

    public final synchronized void loadClientRules() {
        SceneUtils.queryMetisValue("RuleManager", "panta-sugg-", "Load client rule from database.");
        // Fingerprint of the shortcut rules: XOR of their rule text hashes
        int hash = 0;
        for (RuleEntity rule : ContextAwarePersistent.SingletonHolder.INSTANCE.getAllRules()) {
            // A row with a null name is parsed as a whole rule file; a named row is registered as
            // one rule with persist false, since it already came from the database.
            if (rule.name == null) {
                parseRuleText(rule.packageName, rule.rule);
            } else {
                RuleResult registerRule = registerRule(rule.packageName, rule.rule, false);
                // A null result or code 0 logs nothing; any other code is logged with the handle's
                // value, or an empty string when there is no handle.
                if (registerRule != null && registerRule.code != 0) {
                    Object[] args = new Object[1];
                    StringBuilder sb = new StringBuilder("Rule=");
                    RuleHandle resultValue = registerRule.result;
                    args[0] = sb.append(resultValue == null ? "" : (String) resultValue.value).append(", result=").append(registerRule.code).toString();
                    SceneUtils.queryMetisInt("RuleManager", args);
                }
            }
            this.loadedPackages.add(rule.packageName);
            if ("com.coloros.shortcuts".equals(rule.packageName)) {
                // XOR does not depend on order: texts hashing to 5 and 3 give 6, and a later
                // updateRuleHash with the first text gives 6 ^ 5 = 3.
                hash ^= rule.rule.hashCode();
            }
        }
        // initialized is set only after every stored row has been processed, and before
        // ManagerTask 14 is posted.
        this.initialized = true;
        TaskDispatcher.Holder.INSTANCE.post(new ManagerTask(this, 14));
        SceneUtils.queryMetisInt("RuleManager", "shortcutsRuleHash=" + hash);
        // A zero fingerprint, including the case with no shortcut rules, sends no message.
        if (hash != 0) {
            FactCollectorFacade.getInstance().sendMessage(1001);
        }
        // Overwrites the stored fingerprint with the recomputed one, so settings match the
        // database contents after each reload.
        AppProviderSettingsValueProxy.setSecureIntValue(appContext, hash, "SETTING_KEY_SHORTCUTS_RULE_FINGERPRINT");
    }

    /**
     * Persists asynchronously and updates the fingerprint at once; the in-memory rule maps are not
     * touched here.
     */
    public final void insertRule(String packageName, String ruleName, String ruleText) {
        ContextAwarePersistent contextAwarePersistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
        contextAwarePersistent.getClass();
        SceneUtils.queryMetisValue("ContextAwarePersistent", "insertRule packageName:" + packageName + " ruleName:" + ruleName + " ruleText:" + ruleText + " registerState:" + 2);
        TaskExecutor.execute(new RuleInsertTask(contextAwarePersistent, packageName, ruleName, ruleText));
        updateRuleHash(packageName, ruleText);
    }

    public final RuleResult registerRule(String packageName, String ruleText, boolean persist) {
        SceneUtils.queryMetisInt("RuleManager", CryptoHelper.concatFour("registerRule: pkg=", packageName, ", ruleText=", ruleText));
        // Parsing runs as a RuleParseTask on the dispatcher with persist passed through, and the
        // task's result is returned to the caller.
        return (RuleResult) TaskDispatcher.Holder.INSTANCE.submit(new RuleParseTask(this, packageName, ruleText, persist));
    }

    public final void parseRuleText(String packageName, String ruleText) {
        String message;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(ruleText.getBytes(StandardCharsets.UTF_8));
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(byteArrayInputStream, StandardCharsets.UTF_8);
                try {
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        // The file is wrapped as a UTF-8 reader and loaded on the dispatcher; the
                        // returned count is not used.
                        Integer num = (Integer) TaskDispatcher.Holder.INSTANCE.submit(new RuleFileLoadTask(this, packageName, bufferedReader));
                        if (num != null) {
                            num.intValue();
                        }
                        bufferedReader.close();
                        inputStreamReader.close();
                        byteArrayInputStream.close();
                    } catch (Throwable bufferedError) {
                        try {
                            bufferedReader.close();
                        } catch (Throwable bufferedCloseError) {
                            bufferedError.addSuppressed(bufferedCloseError);
                        }
                        throw bufferedError;
                    }
                } catch (Throwable readerError) {
                    try {
                        inputStreamReader.close();
                    } catch (Throwable readerCloseError) {
                        readerError.addSuppressed(readerCloseError);
                    }
                    throw readerError;
                }
            } catch (Throwable streamError) {
                try {
                    byteArrayInputStream.close();
                } catch (Throwable streamCloseError) {
                    streamError.addSuppressed(streamCloseError);
                }
                throw streamError;
            }
        } catch (IOException e) {
            // Only IOException is caught and logged; any other throwable propagates to the caller.
            message = e.getMessage();
            SceneUtils.queryMetisStatus("RuleManager", ValueUtils.newStringBuilder("IOException:").append(message).toString());
        }
    }

    public final void unregisterPackageRules(String packageName) {
        SceneUtils.queryMetisValue("RuleManager", AlgorithmNames.concatStrings("unregisterPackageRules: pkg=", packageName));
        // Posting makes the removal asynchronous, so rules may still be present right after this
        // returns.
        TaskDispatcher.Holder.INSTANCE.post(new DispatchRunnable(8, this, packageName));
    }

    /**
     * Synchronized with loadClientRules, so a reload and a toggle never interleave their settings
     * writes. A missing setting reads as 0; for example, stored 6 with a text hash of 5 is written
     * back as 3.
     */
    public final synchronized void updateRuleHash(String packageName, String ruleText) {
        if ("com.coloros.shortcuts".equals(packageName)) {
            int hashCode = AppProviderSettingsValueProxy.getSecureIntValue(appContext, 0, "SETTING_KEY_SHORTCUTS_RULE_FINGERPRINT") ^ ruleText.hashCode();
            AppProviderSettingsValueProxy.setSecureIntValue(appContext, hashCode, "SETTING_KEY_SHORTCUTS_RULE_FINGERPRINT");
            SceneUtils.queryMetisInt("RuleManager", "updateRuleHash: hash=" + hashCode);
        }
    }

    public static RuleManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (RuleManager2.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's context, since the
                    // instance lives for the whole process.
                    instance = new RuleManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
