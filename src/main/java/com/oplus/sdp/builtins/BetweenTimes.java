/*
 * Rule builtin that succeeds when the current time lies inside a window built from its arguments.
 * bodyCall checks five or seven literal arguments and converts the start and end to milliseconds.
 * It shifts each by a whole number of DAY, HOUR or MINUTE units taken from offsetMillis, and can
 * then pin each end to a time of day. The first time a given set of arguments is evaluated, its
 * key goes into firedTasks and StatisticsTask(3) jobs are scheduled on DelayedDispatcher for each
 * window edge still in the future.
 */
package com.oplus.sdp.builtins;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.jena.datatypes.xsd.XSDDateTime;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

import com.oplus.sdp.dispatcher.DelayedDispatcher;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.manualpolicy.SceneFilter;
import com.oplus.sdp.metisstats.StatisticsTask;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.oplus.sdp.to.RuleNodeUtil;

public final class BetweenTimes extends BuiltinRule {
    static final String TAG = "BetweenTimes";
    /**
     * Milliseconds per offset unit; the DAY value, 86,400,000, still fits in an int, and bodyCall
     * does the multiplication with an offset in long.
     */
    public HashMap<String, Integer> offsetMillis = new HashMap<>();
    /**
     * Keys of argument sets whose timers are already scheduled; an entry stays until onRuleRemoved
     * filters it out, so evaluating the same rule again schedules nothing.
     */
    public HashSet<String> firedTasks = new HashSet<>();

    public BetweenTimes() {
        offsetMillis.put("DAY", 24 * 3600 * 1000);
        offsetMillis.put("HOUR", 3600 * 1000);
        offsetMillis.put("MINUTE", 60 * 1000);
    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] args) {
        super.onRuleRemoved(rule, args);
        // remove fire tasks
        firedTasks.removeIf(new SceneFilter(rule, 1));
    }

    /**
     * Parses "H:M:S" and reduces each part modulo its range, so "25:61:00" becomes {1, 1, 0}. Any
     * part count other than three, or a part that is not an integer, gives null, which bodyCall
     * treats as no time-of-day override.
     */
    public static int[] parseTime(String val) {
        String[] parts = val.split(":");
        if (parts.length != 3) {
            return null; // invalid
        }

        int[] time = new int[3];
        try {
            time[0] = Integer.parseInt(parts[0]) % 24;
            time[1] = Integer.parseInt(parts[1]) % 60;
            time[2] = Integer.parseInt(parts[2]) % 60;
        } catch (NumberFormatException e) {
            return null;
        }


        return time;
    }

    /**
     * Keeps the calendar date of timeInMillis in the default time zone and replaces hour, minute
     * and second; the millisecond field stays as it was.
     */
    public static long withTimeOfDay(long timeInMillis, int[] time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, time[0]);
        calendar.set(Calendar.MINUTE, time[1]);
        calendar.set(Calendar.SECOND, time[2]);
        return calendar.getTimeInMillis();
    }

    @Override
    public boolean bodyCall(Node[] args, int i, RuleContext infGraphOps) {
        String rule = infGraphOps.getRule().getName();

        // parameters: startTime, startOffset, endTime, endOffset, type
        if (args.length != 5 && args.length != 7) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Invalid parameters.", rule));
            return false;
        }

        // Each argument is resolved through the rule environment; a single non-literal argument
        // sets the whole array to null so the check below rejects the call.
        Object[] params = new Object[args.length];
        for (i = 0; i < params.length; i++) {
            Node arg = getArg(i, args, infGraphOps);
            if (!(arg instanceof Node_Literal)) {
                params = null;
                break;
            }
            params[i] = ((Node_Literal)arg).getLiteralValue();
        }

        if (params == null) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Must be literal node.", rule));
            return false;
        }

        // check time value
        if (!(params[0] instanceof Long || params[0] instanceof XSDDateTime ||
                params[0] instanceof String)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Invalid start time.", rule));
            return false;
        }

        if (!(params[1] instanceof Integer) || !(params[3] instanceof Integer)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Invalid offset.", rule));
            return false;
        }

        if (!(params[2] instanceof Long || params[2] instanceof XSDDateTime ||
                params[2] instanceof String)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Invalid end time.", rule));
            return false;
        }

        // params[4] selects the unit; a name not in offsetMillis, such as "SECOND", fails.
        String type = (String)params[4];
        Integer offset = offsetMillis.get(type);
        if (offset == null) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Invalid offset type.", rule));
            return false;
        }

        // caculate start timestamp
        Long start = RuleNodeUtil.toMillis(getArg(0, args, infGraphOps));
        Long end = RuleNodeUtil.toMillis(getArg(2, args, infGraphOps));
        if (start == null || end == null) {
            SceneUtils.updateMetisValue(TAG, "start or end time is null");
            return false;
        }

        int startOffset = (int)params[1];
        int endOffset = (int)params[3];

        // construct rule description
        StringBuilder desc = new StringBuilder();
        // The key uses the unshifted start and end plus both offsets and the unit, so the same
        // arguments always map to the same firedTasks entry as the clock moves on.
        desc.append(rule);
        desc.append(start);
        desc.append(startOffset);
        desc.append(end);
        desc.append(endOffset);
        desc.append(type);

        // Example: start 1,000,000 with startOffset -1 and type HOUR gives 1,000,000 - 3,600,000 =
        // -2,600,000.
        start += (long) startOffset * offset;
        end += (long) endOffset * offset;

        // add time of day
        if (args.length == 7) {
            // get start & end time.
            String startTime = (String)params[5];
            String endTime = (String)params[6];
            int[] startArray = parseTime(startTime);
            int[] endArray = parseTime(endTime);
            // A time string goes into the key only when it parsed, so a string that fails to parse
            // leaves the key as it would be without time strings.
            if (startArray != null) {
                start = withTimeOfDay(start, startArray);
                desc.append(startTime);
            }

            if (endArray != null) {
                end = withTimeOfDay(end, endArray);
                desc.append(endTime);
            }
        }

        if (start > end) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Start time is after end time.", rule));
            return false;
        }

        long now = System.currentTimeMillis();
        long startDiff = start - now;
        long endDiff = end - now;

        // add returns false for a key already present, so the timers are scheduled once per key,
        // and an edge already reached gets no timer.
        if (firedTasks.add(desc.toString())) {
            SceneUtils.queryMetisValue(TAG, String.format("[%s] Add fire task.", rule));
            if (startDiff > 0) {
                DelayedDispatcher.INSTANCE.schedule(new StatisticsTask(3), startDiff);
            }
            if (endDiff > 0) {
                DelayedDispatcher.INSTANCE.schedule(new StatisticsTask(3), endDiff);
            }
        }

        // current time is in main period
        return startDiff <= 0 && endDiff >= 0;
    }

    @Override
    public String getName() {
        return "betweenTimes";
    }
}
