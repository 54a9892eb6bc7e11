/*
 * Applies seven literal rule arguments to the shared AdviceCommuteServiceDataCollector in a fixed
 * order: a default package name, a semicolon list of preference candidates, a car-link count
 * threshold, then four commute time strings. Each stage validates its argument and returns on
 * failure. Later stages are then skipped, while earlier ones have already posted their tasks to
 * the event bus. Rule removal undoes only the candidate list, and the body call always fails, so
 * the builtin acts only through these hooks.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.card.DispatchRunnable;
import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.graph.Node_Literal;
import kotlin.ResultKt;
import kotlin.Result;
import com.oplus.sdp.runnables.TaskRunnable;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.tasks.CarLinkCountTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

public final class SetAdviceCommuteServiceParam extends BuiltinRule {

    /**
     * The argument is unused; the instance comes from Holder.
     */
    public SetAdviceCommuteServiceParam(int ignored) {}

    @Override
    public boolean bodyCall(Node[] nodes, int i, RuleContext context) {
        return false;
    }

    @Override
    public String getName() {
        return "setAdviceCommuteServiceParam";
    }

    @Override
    public void onRuleAdded(MetisRule rule, Node[] nodes) {
        // All seven arguments must be present even when only the early ones would be used; any
        // other count does nothing.
        if (nodes.length != 7) {
            return;
        }
        Node packageNode = nodes[0];
        if (!(packageNode instanceof Node_Literal)) {
            return;
        }
        String defaultPackageName = packageNode.getLiteralValue().toString();
        if ((defaultPackageName == null) || defaultPackageName.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "defaultPackageName isEmpty");
            return;
        }
        ArrayList eventTypes = AdviceCommuteServiceDataCollector.eventTypes;
        AdviceCommuteServiceDataCollector packageCollector = AdviceCommuteServiceDataCollector.InstanceHolder.getInstance();
        EventHubBus eventBus = EventHubBus.Holder.instance;
        // Posted before the remaining arguments are checked, so the package name takes effect even
        // if a later argument is invalid.
        eventBus.post(new DispatchRunnable(5, packageCollector, defaultPackageName));
        Node mapListNode = nodes[1];
        if (!(mapListNode instanceof Node_Literal)) {
            return;
        }
        String mapListString = mapListNode.getLiteralValue().toString();
        if ((mapListString == null) || mapListString.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "mapListString isEmpty");
            return;
        }
        String separator = ";";
        // Entries are not trimmed: "a; b" gives "a" and " b".
        List mapList = Arrays.asList(mapListString.split(separator));
        StringBuilder mapListMessage = new StringBuilder();
        mapListMessage.append("mapList: ");
        mapListMessage.append(mapList);
        String mapListText = mapListMessage.toString();
        SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", mapListText);
        AdviceCommuteServiceDataCollector mapCollector = AdviceCommuteServiceDataCollector.InstanceHolder.getInstance();
        ArrayList candidates = mapCollector.preferenceCandidates;
        // Appends without deduplication, so the same entry added by two rules appears twice among
        // the candidates.
        candidates.addAll(mapList);
        eventBus.post(new TaskRunnable(mapCollector, 12));
        Node carLinkNode = nodes[2];
        if (!(carLinkNode instanceof Node_Literal)) {
            return;
        }
        String carLinkCountString = carLinkNode.getLiteralValue().toString();
        if ((carLinkCountString == null) || carLinkCountString.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "carLinkCountString isEmpty");
            return;
        }
        StringBuilder carLinkMessage = new StringBuilder();
        carLinkMessage.append("carLinkCountString: ");
        carLinkMessage.append(carLinkCountString);
        String carLinkText = carLinkMessage.toString();
        SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", carLinkText);
        AdviceCommuteServiceDataCollector carLinkCollector = AdviceCommuteServiceDataCollector.InstanceHolder.getInstance();
        Object result;
        try {
            // Integer.valueOf throws NumberFormatException for text such as "3x"; the catch turns
            // it into a Kotlin Result failure instead of aborting the method.
            Number carLinkCount = Integer.valueOf(carLinkCountString);
            carLinkCollector.carLinkCountThreshold = carLinkCount.intValue();
            result = eventBus.post(new CarLinkCountTask(carLinkCollector, 12));
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Only a Result.Failure carries an exception here, so a failed parse is logged and
        // processing still continues to the time arguments rather than returning.
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            SceneUtils.updateMetisValue("AdviceCommuteServiceDataCollector", "setCarLinkCount failed!");
        }
        Node workBeginNode = nodes[3];
        if (!(workBeginNode instanceof Node_Literal)) {
            return;
        }
        // The four time strings are checked only for being non-empty; their format is not
        // validated here.
        String goToWorkTimeBegin = workBeginNode.getLiteralValue().toString();
        if ((goToWorkTimeBegin == null) || goToWorkTimeBegin.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "goToWorkTimeBegin isEmpty");
            return;
        }
        StringBuilder workBeginMessage = new StringBuilder();
        workBeginMessage.append("goToWorkTimeBegin: ");
        workBeginMessage.append(goToWorkTimeBegin);
        String workBeginText = workBeginMessage.toString();
        SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", workBeginText);
        Node workEndNode = nodes[4];
        if (!(workEndNode instanceof Node_Literal)) {
            return;
        }
        String goToWorkTimeEnd = workEndNode.getLiteralValue().toString();
        if ((goToWorkTimeEnd == null) || goToWorkTimeEnd.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "goToWorkTimeEnd isEmpty");
            return;
        }
        StringBuilder workEndMessage = new StringBuilder();
        workEndMessage.append("goToWorkTimeEnd: ");
        workEndMessage.append(goToWorkTimeEnd);
        String workEndText = workEndMessage.toString();
        SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", workEndText);
        Node homeBeginNode = nodes[5];
        if (!(homeBeginNode instanceof Node_Literal)) {
            return;
        }
        String goHomeTimeBegin = homeBeginNode.getLiteralValue().toString();
        if ((goHomeTimeBegin == null) || goHomeTimeBegin.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "goHomeTimeBegin isEmpty");
            return;
        }
        StringBuilder homeBeginMessage = new StringBuilder();
        homeBeginMessage.append("goHomeTimeBegin: ");
        homeBeginMessage.append(goHomeTimeBegin);
        String homeBeginText = homeBeginMessage.toString();
        SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", homeBeginText);
        Node homeEndNode = nodes[6];
        if (!(homeEndNode instanceof Node_Literal)) {
            return;
        }
        String goHomeTimeEnd = homeEndNode.getLiteralValue().toString();
        if ((goHomeTimeEnd == null) || goHomeTimeEnd.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "goHomeTimeEnd isEmpty");
            return;
        }
        StringBuilder homeEndMessage = new StringBuilder();
        homeEndMessage.append("goHomeTimeEnd: ");
        homeEndMessage.append(goHomeTimeEnd);
        String homeEndText = homeEndMessage.toString();
        SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", homeEndText);
        ArrayList commuteEventTypes = AdviceCommuteServiceDataCollector.eventTypes;
        AdviceCommuteServiceDataCollector timeCollector = AdviceCommuteServiceDataCollector.InstanceHolder.getInstance();
        // All four times are assigned together, and only after every one of them has passed, so a
        // single bad time leaves all previous values in place.
        timeCollector.morningStart = goToWorkTimeBegin;
        timeCollector.morningEnd = goToWorkTimeEnd;
        timeCollector.eveningStart = goHomeTimeBegin;
        timeCollector.eveningEnd = goHomeTimeEnd;
    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] nodes) {
        super.onRuleRemoved(rule, nodes);
        // Must see the same seven arguments as onRuleAdded to recover the list that call added.
        if (nodes.length != 7) {
            return;
        }
        Node mapListNode = nodes[1];
        if (!(mapListNode instanceof Node_Literal)) {
            return;
        }
        String mapListString = mapListNode.getLiteralValue().toString();
        if ((mapListString == null) || mapListString.isEmpty()) {
            SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", "mapListString isEmpty");
            return;
        }
        String separator = ";";
        List mapList = Arrays.asList(mapListString.split(separator));
        StringBuilder mapListMessage = new StringBuilder();
        mapListMessage.append("mapList: ");
        mapListMessage.append(mapList);
        String mapListText = mapListMessage.toString();
        SceneUtils.queryMetisValue("SetAdviceCommuteServiceParam", mapListText);
        ArrayList eventTypes = AdviceCommuteServiceDataCollector.eventTypes;
        AdviceCommuteServiceDataCollector collector = AdviceCommuteServiceDataCollector.InstanceHolder.getInstance();
        ArrayList candidates = collector.preferenceCandidates;
        // removeAll drops every equal entry, so if two rules both added "x", removing either
        // leaves no "x" behind. The package name, threshold and times set on add are not touched.
        candidates.removeAll(mapList);
        EventHubBus eventBus = EventHubBus.Holder.instance;
        eventBus.post(new com.oplus.sdp.dispatch.TaskRunnable(collector, 13));
    }

    public static final class Holder {
        /**
         * Built when Holder is first used; class initialization publishes this single instance
         * once to all threads.
         */
        public static final SetAdviceCommuteServiceParam instance = new SetAdviceCommuteServiceParam(0);
    }
}
