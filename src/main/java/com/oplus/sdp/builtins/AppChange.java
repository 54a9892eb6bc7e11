/*
 * Counts, per package name, how many active rules watch app exits (type 0) or app enters (type 1).
 * Each rule added with two valid arguments increments the matching map, and each removal
 * decrements it, dropping the key once the count would reach zero. Both maps live on one lazily
 * built instance obtained through factory, so every caller sees the same counts. As a rule-body
 * builtin it always succeeds, so it only records interest and never filters a match.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.apprecommend2.ListFactory;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.log2.SceneUtils;

import java.util.LinkedHashMap;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

public final class AppChange extends BuiltinRule {

    /**
     * Written once under the factory's lock and read without it; volatile makes the fully built
     * object visible to other threads.
     */
    public static volatile AppChange instance;
    public static final InstanceFactory factory = new InstanceFactory();

    /**
     * Maps a package name to the number of live type-1 rules; insertion order is kept, so logged
     * output lists packages in the order they were first seen.
     */
    public final LinkedHashMap enters = new LinkedHashMap();

    public final LinkedHashMap exits = new LinkedHashMap();

    /**
     * A count above 1 drops by one; a count of 1, or a null value, removes the key; an absent key
     * is left untouched. Example: {pkg=2} becomes {pkg=1}, then {}.
     */
    public static void decrementCount(String str, LinkedHashMap counts) {
        if (counts.containsKey(str)) {
            Integer count = (Integer) counts.get(str);
            if ((count != null) && (count > 1)) {
                counts.put(str, (count - 1));
            } else {
                counts.remove(str);
            }
        }
    }

    @Override
    public boolean bodyCall(Node[] nodes, int i, RuleContext context) {
        // Always true: the builtin matches unconditionally, and its real effect lives in the add
        // and remove hooks.
        return true;
    }

    @Override
    public String getName() {
        return "appChange";
    }

    @Override
    public void onRuleAdded(MetisRule rule, Node[] ruleNodes) {
        // Exactly two arguments are required: the type, then the package name.
        if ((ruleNodes == null) || (ruleNodes.length != 2)) {
            SceneUtils.queryMetisStatus("AppChange", "no enough params");
        } else {
            Integer type = ListFactory.asInteger(ruleNodes[0]);
            String packageName = ListFactory.asString(ruleNodes[1]);
            if ((type == null) || (packageName == null)) {
                SceneUtils.queryMetisStatus("AppChange", "Invalid params");
            } else {
                switch (type) {
                    case 0:
                        Integer count = (Integer) exits.get(packageName);
                        // The first rule for a package stores 1 and a second identical rule makes
                        // it 2, which is why removal counts down instead of deleting the key.
                        exits.put(packageName, ((count == null) ? 1 : (count + 1)));
                        break;
                    case 1:
                        count = (Integer) enters.get(packageName);
                        enters.put(packageName, ((count == null) ? 1 : (count + 1)));
                        break;
                    default:
                        SceneUtils.queryMetisStatus("AppChange", "1st param is invalid");
                        break;
                }
                // Also reached after the invalid-type branch, so every call with decodable
                // arguments logs the current maps.
                SceneUtils.queryMetisValue("AppChange", (("exits=" + exits) + ", enters=" + enters));
            }
        }
    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] ruleNodes) {
        // Removal must decode the same two arguments as onRuleAdded so that it touches the entry
        // that call created.
        if ((ruleNodes == null) || (ruleNodes.length != 2)) {
            SceneUtils.queryMetisStatus("AppChange", "invalid params");
        } else {
            Integer type = ListFactory.asInteger(ruleNodes[0]);
            String packageName = ListFactory.asString(ruleNodes[1]);
            if ((type == null) || (packageName == null)) {
                SceneUtils.queryMetisStatus("AppChange", "Invalid params");
            } else {
                switch (type) {
                    case 0:
                        decrementCount(packageName, exits);
                        break;
                    case 1:
                        decrementCount(packageName, enters);
                        break;
                    default:
                        SceneUtils.queryMetisStatus("AppChange", "1st param is invalid");
                        break;
                }
                SceneUtils.queryMetisValue("AppChange", (("enters=" + enters) + ", exits=" + exits));
            }
        }
    }

    public static final class InstanceFactory {
        public final AppChange getInstance() {
            // Double-checked locking: the unlocked read skips the lock once the instance exists,
            // and the second read inside the lock stops two threads from each creating one.
            AppChange current = instance;
            if (current == null) {
                synchronized (this) {
                    current = instance;
                    if (current == null) {
                        current = new AppChange();
                        instance = current;
                    }
                }
            }
            return current;
        }
    }
}
