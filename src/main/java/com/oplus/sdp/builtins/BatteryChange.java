/*
 * Keeps per-level counts of active rules for direction 0 (ups) and direction 1 (downs), keyed by
 * integer level. Adding a rule with two integer arguments bumps the count for that level; removing
 * one lowers it and drops the level once it would reach zero. One shared instance, created lazily
 * by factory, holds both maps. The body call always succeeds, so the builtin only records
 * interest.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.apprecommend2.ListFactory;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.log2.SceneUtils;

import java.util.LinkedHashMap;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

public final class BatteryChange extends BuiltinRule {
    public static volatile BatteryChange instance;
    public static final InstanceFactory factory = new InstanceFactory();

    /**
     * Maps a level to its count for direction 0; a LinkedHashMap, so logs list levels in
     * first-registration order.
     */
    public final LinkedHashMap ups = new LinkedHashMap();

    public final LinkedHashMap downs = new LinkedHashMap();

    /**
     * Keys are boxed Integers, matching the keys stored by onRuleAdded, so containsKey and remove
     * find them by value. Example: {20=2} becomes {20=1}, then {}; a level never added is ignored.
     */
    public static void decrementCount(int level, LinkedHashMap counts) {
        if (counts.containsKey(level)) {
            Integer count = (Integer) counts.get(level);
            if ((count != null) && (count > 1)) {
                counts.put(level, (count - 1));
            } else {
                counts.remove(Integer.valueOf(level));
            }
        }
    }

    @Override
    public boolean bodyCall(Node[] nodes, int i, RuleContext context) {
        return true;
    }

    @Override
    public String getName() {
        return "batteryChange";
    }

    @Override
    public void onRuleAdded(MetisRule rule, Node[] ruleNodes) {
        // Needs exactly two arguments, both decodable as integers: the direction, then the level.
        if ((ruleNodes == null) || (ruleNodes.length != 2)) {
            SceneUtils.queryMetisStatus("BatteryChange", "no enough params");
        } else {
            Integer direction = ListFactory.asInteger(ruleNodes[0]);
            Integer level = ListFactory.asInteger(ruleNodes[1]);
            if ((direction == null) || (level == null)) {
                SceneUtils.queryMetisStatus("BatteryChange", "Invalid params");
            } else {
                switch (direction) {
                    case 0:
                        Integer count = (Integer) ups.get(level);
                        // Two rules on the same level and direction give 2 here, so one removal
                        // leaves the other still counted.
                        ups.put(level, ((count == null) ? 1 : (count + 1)));
                        break;
                    case 1:
                        count = (Integer) downs.get(level);
                        downs.put(level, ((count == null) ? 1 : (count + 1)));
                        break;
                    // Any direction other than 0 or 1 changes neither map but still reaches the
                    // log below.
                    default:
                        SceneUtils.queryMetisStatus("BatteryChange", "1st param is invalid");
                        break;
                }
                SceneUtils.queryMetisValue("BatteryChange", (("ups=" + ups) + ", downs=" + downs));
            }
        }
    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] ruleNodes) {
        if ((ruleNodes == null) || (ruleNodes.length != 2)) {
            SceneUtils.queryMetisStatus("BatteryChange", "invalid params");
        } else {
            Integer direction = ListFactory.asInteger(ruleNodes[0]);
            Integer level = ListFactory.asInteger(ruleNodes[1]);
            if ((direction == null) || (level == null)) {
                SceneUtils.queryMetisStatus("BatteryChange", "Invalid params");
            } else {
                // Mirrors onRuleAdded: the same direction picks the map to decrement, so adds and
                // removes stay balanced per level.
                switch (direction) {
                    case 0:
                        LinkedHashMap upsMap = this.ups;
                        decrementCount(level, upsMap);
                        break;
                    case 1:
                        LinkedHashMap downsMap = downs;
                        decrementCount(level, downsMap);
                        break;
                    default:
                        SceneUtils.queryMetisStatus("BatteryChange", "1st param is invalid");
                        break;
                }
                SceneUtils.queryMetisValue("BatteryChange", (("ups=" + ups) + ", downs=" + downs));
            }
        }
    }

    public static final class InstanceFactory {
        public final BatteryChange getInstance() {
            // Read once without locking; the re-read under the lock ensures only the first caller
            // creates the instance.
            BatteryChange current = instance;
            if (current == null) {
                synchronized (this) {
                    current = instance;
                    if (current == null) {
                        current = new BatteryChange();
                        instance = current;
                    }
                }
            }
            return current;
        }
    }
}
