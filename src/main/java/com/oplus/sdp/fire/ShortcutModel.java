/*
 * Fire model that decides, for each FireCause, whether this named model is affected, and binds a
 * task before the inherited fire rebinds and prepares the model. Afterwards it removes the
 * slaveModelUse property from the once object. It then splits ExecuteShortcut's pending records
 * into plain ids and recover entries, saving the executed set after each change. Both groups are
 * sent in one Bundle through the shortcut_execute provider call, and the pending records are
 * cleared only when something was sent.
 */
package com.oplus.sdp.fire;

import android.os.Bundle;

import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rule.builtins.RecoveredShortcutIdsMap;
import com.oplus.sdp.builtins.ExecuteShortcut;
import com.oplus.sdp.builtins.Shortcut;
import com.oplus.sdp.enums.EnumHelper;
import com.google.gson.Gson;
import com.oplus.sdp.diagnostics.OifaceBindUtils;
import org.apache.jena.ontology.OntProperty;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.shortcuts.ShortcutsModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A FireModel implementation that triggers the cached shortcuts after firing.
 */
public final class ShortcutModel extends com.oplus.sdp.fire.FireModel {

    /**
     * Creates a ShortcutModel.
     *
     * @param infModel the model name
     */
    public ShortcutModel(String infModel, org.apache.jena.reasoner.InfGraph source) {
        super(infModel, source);
    }

    @Override
    public void beforeFire() {
        OifaceBindUtils.bindTask();
    }

    @Override
    public boolean shouldFire(FireCause cause) {
        if (cause == null) {
            return false;
        }
        // The instance is fetched and discarded before the static compat check, which returns
        // false on an incompatible version.
        ShortcutsModule.holder.getInstance();
        if (!ShortcutsModule.isCompatVersion()) {
            return false;
        }
        boolean result = false;
        // Cases go by EnumHelper.ordinal of the type: 0 matches fact names, 1 matches a rule-node
        // key prefix, and 2 and 3 match the model name. Any other ordinal leaves result false.
        switch (EnumHelper.ordinal(cause.type)) {
        case 0:
            FactType factType = parseFactType(cause.cause);
            if (factType != null) {
                // Each value of factTypeIndex is used as a map keyed by FactType, and one value
                // containing the parsed type is enough. An unknown fact name parses to null and
                // yields false.
                for (Object entry : factTypeIndex.entrySet()) {
                    if (((Map) ((Map.Entry) entry).getValue()).containsKey(factType)) {
                        result = true;
                        break;
                    }
                }
            }
            break;
        case 1:
            String prefix = RuleNodeUtil.keyPrefix(cause.detail);
            result = prefix != null && prefix.equals(name);
            break;
        case 2:
        case 3:
            Object detail = cause.detail;
            if (detail != null) {
                // The detail may be a single model name or a set of names, and any other type
                // leaves result false.
                if (detail instanceof String) {
                    result = detail.equals(name);
                } else if (detail instanceof Set) {
                    result = ((Set<?>) detail).contains(name);
                }
            }
            break;
        }
        // Logged for every cause that passes the null and compat checks, whatever the result.
        SceneUtils.queryMetisInt("EnhancedInfModel", "shouldFire=", result, ", cause=", cause);
        return result;
    }


    @Override
    public void afterFire() {

        //立刻删掉onceObject上的该属性
        SceneUtils.queryMetisValue("EnhancedInfModel", "updateOnceObjectProperty");
        KnowledgeManager instance = KnowledgeManager.getInstance();
        // With no core model loaded, the property cleanup is skipped but shortcuts are still
        // dispatched.
        if (instance.getCoreModel() != null) {
            OntProperty hasOnceObjectProperty = SceneUtils.getOntologyClass(KnowledgeManager.getInstance().getCoreModel(), "slaveModelUse");
            if (hasOnceObjectProperty != null) {
                SceneUtils.queryMetisValue("EnhancedInfModel", "removePropertyOfOnceObject");
                instance.removePropertyOfOnceObject(hasOnceObjectProperty);
            }
        }
        // Lazily create the ExecuteShortcut singleton (double-checked locking)
        ExecuteShortcut.Lock lock = ExecuteShortcut.lock;
        ExecuteShortcut executeShortcutInstance = ExecuteShortcut.instance;
        if (executeShortcutInstance == null) {
            synchronized (lock) {
                executeShortcutInstance = ExecuteShortcut.instance;
                if (executeShortcutInstance == null) {
                    executeShortcutInstance = new ExecuteShortcut();
                    ExecuteShortcut.instance = executeShortcutInstance;
                }
            }
        }
        LinkedHashSet<Shortcut> toExecuteShortcuts = new LinkedHashSet<>();
        ArrayList<Integer> shortcutsWithoutReasons = new ArrayList<>();
        SceneUtils.queryMetisValue("ExecuteShortcut", new StringBuilder("cachedShortcuts: ").append(executeShortcutInstance.pendingRecords).toString());
        // A recover entry runs when its id was executed or was never recovered. For example, id 7
        // in neither set is queued, dropped from executed and marked recovered. On a later pass,
        // with 7 only in recoveredIds, it is skipped.
        for (Shortcut shortcut : executeShortcutInstance.pendingRecords) {
            if (shortcut.isRecover) {
                int id = shortcut.id;
                boolean shouldRecover = executeShortcutInstance.executedShortcuts.contains(Integer.valueOf(id))
                        || !executeShortcutInstance.recoveredIds.contains(Integer.valueOf(id));
                if (shouldRecover) {
                    toExecuteShortcuts.add(shortcut);
                    executeShortcutInstance.executedShortcuts.remove(shortcut.id);
                    executeShortcutInstance.recoveredIds.add(shortcut.id);
                    executeShortcutInstance.saveExecutedShortcuts();
                }
            } else {
                // Non-recover entries always go into the plain id list and are recorded as
                // executed, with a save per entry.
                shortcutsWithoutReasons.add(Integer.valueOf(shortcut.id));
                executeShortcutInstance.executedShortcuts.add(shortcut.id);
                executeShortcutInstance.saveExecutedShortcuts();
            }
        }
        if (!shortcutsWithoutReasons.isEmpty() || !toExecuteShortcuts.isEmpty()) {

            // LinkedHashMap keeps the recover shortcuts in pending order, and a null reasons list
            // is replaced by an empty one.
            Map<Integer, List<Integer>> recoveredMap = new LinkedHashMap<>();
            for (Shortcut shortcut : toExecuteShortcuts) {
                List<Integer> reasons = shortcut.reasons;
                if (reasons == null) {
                    reasons = new ArrayList<>();
                }
                recoveredMap.put(shortcut.id, reasons);
            }
            RecoveredShortcutIdsMap wrapper = new RecoveredShortcutIdsMap(recoveredMap);
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("shortcutIds", shortcutsWithoutReasons);
            // Recover entries travel as one JSON string of the wrapper, while plain ids use an
            // integer list.
            bundle.putString("recoveredShortcutIds", new Gson().toJson(wrapper));

            SceneUtils.queryMetisInt("ExecuteShortcut", new StringBuilder("Trigger shortcut, shortcutIds=").append(bundle.getIntegerArrayList("shortcutIds")).append(", recoveredShortcutIds=").append(bundle.getString("recoveredShortcutIds")).toString());

            ShortcutsModule.holder.getInstance().callProvider("shortcut_execute", bundle);

            // If callProvider throws, fire's catch logs the error and the records stay pending,
            // although the executed set has already been saved.
            executeShortcutInstance.pendingRecords.clear();
        } else {
            SceneUtils.queryMetisValue("ExecuteShortcut", "no shortcut to execute");
        }
    }
}
