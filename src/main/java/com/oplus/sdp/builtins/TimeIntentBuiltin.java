/*
 * One builtin class serves three rule functions, chosen by the kind passed at construction: 0 is
 * checkDuration, 1 is isNotExistIntent and any other value is timeField. getName reports the
 * matching rule name. checkDuration reads an individual's value, timestamp and type from the
 * inference graph, and when the value has not lasted long enough it schedules a delayed message on
 * the shared TimerManager. isNotExistIntent searches IntentState facts loaded through the main
 * fact client, and timeField extracts a Calendar field from a timestamp and binds it to the last
 * argument.
 */
package com.oplus.sdp.builtins;

import android.os.Message;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.dao2.IntentStateDao;
import org.apache.jena.datatypes.RDFDatatype;
import com.oplus.sdp.model.IntentState;
import org.apache.jena.graph.Node_URI;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.graph.Triple;
import org.apache.jena.datatypes.xsd.XSDDatatype;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.ontology.Individual;
import org.apache.jena.reasoner.rulesys.RuleContext;
import android.text.TextUtils;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.to.TimerManager;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.jena.graph.Node;
import org.apache.jena.graph.impl.LiteralLabel;
import org.apache.jena.graph.impl.LiteralLabelFactory;
import org.apache.jena.graph.NodeFactory;

public final class TimeIntentBuiltin extends BuiltinRule {

    /**
     * Fixed per instance; the same value drives both bodyCall and getName, so the two switches
     * must stay aligned.
     */
    public final int kind;

    public TimeIntentBuiltin(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public boolean bodyCall(Node[] node, int length, RuleContext infGraphOps) {
        switch (kind) {
            case 0:
                // checkDuration does not use its length argument, so 0 is passed; isNotExistIntent
                // and timeField use the length they are given.
                return checkDuration(node,0, infGraphOps);
            case 1:
                return isNotExistIntent(node,length,infGraphOps);
            default:
                return timeField( node,length,infGraphOps);
        }
    }

    @Override
    public String getName() {
        switch (kind) {
            case 0:
                return "checkDuration";
            case 1:
                return "isNotExistIntent";
            default:
                return "timeField";
        }
    }

    /**
     * Arguments are an individual URI, an expected value and an interval in seconds. Returns true
     * only when the individual is typed DataWithStamp, its current value equals the expected one
     * and at least interval seconds have passed since its timestamp; otherwise it may schedule a
     * timer, and it returns false.
     */
    private boolean checkDuration(Node[] args, int length, RuleContext infGraphOps) {
        String ruleName = infGraphOps.getRule().getName();
        if (args.length != 3) {
            SceneUtils.queryMetisStatus("CheckDuration",
                    String.format("[%s] Need three parameters.", ruleName));
            return false;
        }

        Node Individual = getArg(0, args,  infGraphOps);
        Node name = getArg(1, args,  infGraphOps);
        Node interval = getArg(2, args, infGraphOps);

        if (!(Individual instanceof Node_URI) || !(name instanceof Node_Literal) || !(interval instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("CheckDuration",
                    String.format("[%s] Invalid parameters.", ruleName));
            return false;
        }

        String expectVal =  name.getLiteralValue().toString();
        int intervalTime;
        try {
            Object intervalObj = interval.getLiteralValue();
            // The interval literal is read through its string form, so both numeric and
            // numeric-string literals are accepted.
            intervalTime = Integer.parseInt(intervalObj.toString());
        } catch (NumberFormatException e) {
            SceneUtils.queryMetisStatus("CheckDuration",
                    String.format("[%s] Interval value is not a number.", ruleName));
            return false;
        }

        String currentVal = null;
        long timestamp = -1;
        boolean isType = false;

        // Scans every triple whose subject is the individual; when a predicate occurs more than
        // once, the last value seen wins.
        Iterator<Triple> iter = infGraphOps.find(Individual, null, null);
        while (iter.hasNext()) {
            Triple t = iter.next();

            Node object = t.getObject();
            String predicate = t.getPredicate().getURI();

            if (object instanceof Node_Literal) {
                if (predicate.equals("http://com.oplus.pantanal/metis/core-ontology#hasValue")) {
                    currentVal =  object.getLiteralValue().toString();
                }
                if (predicate.equals("http://com.oplus.pantanal/metis/core-ontology#timeStamp")) {
                    try {
                        Object obj = object.getLiteralValue();
                        timestamp = Long.parseLong(obj.toString());
                    } catch (NumberFormatException e) {
                        // A parse failure only logs; timestamp keeps its previous value, -1 if
                        // none was read, which makes the check below fail.
                        SceneUtils.queryMetisStatus("CheckDuration",
                                String.format("[%s] Timestamp value is not a number.", ruleName));
                    }
                }
            } else if (object instanceof Node_URI) {
                if (predicate.equals(RDF.type.getURI())) {
                    String value = object.getURI();
                    if (value.equals("http://com.oplus.pantanal/metis/core-ontology#DataWithStamp")) {
                        isType = true;
                    }
                }
            }
        }

        if ( isType && currentVal != null && timestamp != -1 && currentVal.equals(expectVal)) {
            // The timestamp is in milliseconds; integer division truncates, so 299,999 ms counts
            // as 299 seconds.
            long dur = (System.currentTimeMillis() - timestamp) / 1000;

            if (dur >= intervalTime) {
                return true;
            } else {
                SceneUtils.queryMetisValue("CheckDuration",
                        String.format("[%s] Start timer for %s", ruleName, Individual.getURI()));
                // Creates the shared TimerManager on first use; the second check inside the lock
                // stops two threads that both saw null from each creating one.
                if (TimerManager.instance == null) {
                    synchronized (TimerManager.class) {
                        if (TimerManager.instance == null) {
                            TimerManager.instance = new TimerManager();
                        }
                    }
                }
                final TimerManager timerManager = TimerManager.instance;
                TimerManager.StampedValue stampedValue = timerManager.findStamp(Individual.getURI());
                if (stampedValue != null) {
                    // The key combines the stamp and the interval, so one timer is pending per
                    // stamp and interval, and repeated evaluations do not stack messages.
                    final String uniqueKey = "DurationCheckTimer_" + stampedValue + intervalTime;
                    if (timerManager.pendingTimers.contains(uniqueKey)) {
                        return false;
                    }
                    // Subtracts the seconds already elapsed since the stamp, floored at zero.
                    // Example: an interval of 300 with a stamp 120 s old gives 180, sent as a
                    // 180,000 ms delay.
                    long remainingDuration = intervalTime;
                    long timePassed = (System.currentTimeMillis() - stampedValue.timestamp) / 1000;
                    if (timePassed > 0) {
                        remainingDuration -= timePassed;
                        if (remainingDuration < 0) {
                            remainingDuration = 0;
                        }
                    }
                    // The message carries what=1, the interval in arg1 and the stamp in obj for
                    // TimerManager's handler.
                    Message message = timerManager.handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = intervalTime;
                    message.obj = stampedValue;
                    timerManager.handler.sendMessageDelayed(message, remainingDuration * 1000);
                    timerManager.pendingTimers.add(uniqueKey);
                }
            }
        }
        return false;
    }

    /**
     * Arguments are a numeric instance id, an intent name, a service id and an instance name, all
     * literals. Returns true when no IntentState individual matches; an empty name or id string
     * matches anything. Example: (42, "", "svc", "") gives false when some state has instance id
     * 42 and service id "svc".
     */
    private boolean isNotExistIntent(Node[] args, int length, RuleContext infGraphOps) {
        String ruleName = infGraphOps.getRule().getName();
        if (length < 4) {
            SceneUtils.queryMetisStatus("IsNotExistIntent",
                    String.format("[%s] Need four parameters.", ruleName));
            return false;
        }

        Node instanceId = getArg(0, args,  infGraphOps);
        if (!(instanceId instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("IsNotExistIntent",
                    String.format("[%s] Individual name is not a literal.", ruleName));
            return false;
        }

        Node intentName = getArg(1, args,  infGraphOps);
        if (!(intentName instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("IsNotExistIntent",
                    String.format("[%s] Individual name is not a literal.", ruleName));
            return false;
        }

        Node serviceId = getArg(2, args,  infGraphOps);
        if (!(serviceId instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("IsNotExistIntent",
                    String.format("[%s] Individual name is not a literal.", ruleName));
            return false;
        }

        Node instanceName = getArg(3, args,  infGraphOps);
        if (!(instanceName instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("IsNotExistIntent",
                    String.format("[%s] Individual name is not a literal.", ruleName));
            return false;
        }

        // The id literal is read as a Number and widened, so both int and long literals become a
        // Long here.
        Long instanceIdVal = ((Number) ((Node_Literal) instanceId).getLiteralValue()).longValue();
        String intentNameVal = (String) ((Node_Literal) intentName).getLiteralValue().toString();
        String serviceIdVal = (String) ((Node_Literal) serviceId).getLiteralValue().toString();
        String instanceNameVal = (String) ((Node_Literal) instanceName).getLiteralValue().toString();

        // get main fact client, if null return false
        FactManager fm = FactManager.getInstance();
        MainFactClient mfc = fm.getMainFactClient();
        // Without a main fact client the answer is false, so a fact module that is not ready never
        // reports an intent as absent.
        if (mfc == null) {
            SceneUtils.updateMetisValue("IsNotExistIntent","fact module is not ready!");
            return false;
        }

        final IntentStateDao dao = mfc.getIntentStateDao();
        List<Individual> individualList = OntologyUtils.ListIndividualWithClassName("IntentState");
        boolean isNotExist;
        // With no IntentState individuals nothing can match, so the result is true.
        if (individualList == null || individualList.size() <= 0) {
            isNotExist = true;
        } else {
            isNotExist = true;
            for (Individual individual : individualList) {
                IntentState tmpIntentState = new IntentState();
                // Each individual is read into a fresh IntentState so no field carries over from
                // the previous one.
                dao.getFact(individual, tmpIntentState);
                if (instanceIdVal != null && Objects.equals(tmpIntentState.instanceId, instanceIdVal)) {
                    if ((TextUtils.isEmpty(intentNameVal) || intentNameVal.equals(tmpIntentState.intentName)) &&
                            (TextUtils.isEmpty(serviceIdVal) || serviceIdVal.equals(tmpIntentState.serviceId)) &&
                            (TextUtils.isEmpty(instanceNameVal) || instanceNameVal.equals(tmpIntentState.instanceName))) {
                        // The first full match settles the result, so the loop stops.
                        isNotExist = false;
                        break;
                    }
                }
            }
        }

        SceneUtils.queryMetisValue("IsNotExistIntent", "Intent{" + instanceIdVal + " " + intentNameVal + " " + serviceIdVal
                + "} in instanceId " + instanceNameVal + ", result " + isNotExist);
        return isNotExist;
    }

    /*
        Parameters: timestamp, calendar field id, result variable
    */
    private boolean timeField(Node[] args, int length, RuleContext infGraphOps) {
        String rule = infGraphOps.getRule().getName();
        if (args.length != 3) {
            SceneUtils.queryMetisStatus("TimeField",
                    String.format("[%s] Need three parameters.", rule));
            return false;
        }

        Node timestamp = getArg(0, args,  infGraphOps);
        Node fieldID = getArg(1, args,  infGraphOps);

        // Both inputs must be numeric literals; the field id is a java.util.Calendar field
        // constant, for example 11 for HOUR_OF_DAY.
        if (!RuleNodeUtil.isNumericLiteral(timestamp) || !RuleNodeUtil.isNumericLiteral(fieldID)) {
            SceneUtils.queryMetisStatus("TimeField",
                    String.format("[%s] Invalid parameters.", rule));
            return false;
        }

        Number timestampVal = (Number) ((Node_Literal) timestamp).getLiteralValue();
        Number fieldIDVal = (Number) ((Node_Literal) fieldID).getLiteralValue();

        final Calendar calendar = Calendar.getInstance();
        // Only a Long timestamp moves the calendar; any other numeric type, such as an Integer
        // literal, leaves it at the current time.
        if (timestampVal instanceof Long) {
            calendar.setTimeInMillis(timestampVal.longValue());
        }
        try {
            // Calendar.get throws ArrayIndexOutOfBoundsException for an id outside its field
            // range, and the catch turns that into false. Example: a timestamp at 14:30 local time
            // with id 11 gives 14.
            Integer field = calendar.get(fieldIDVal.intValue());

            RDFDatatype defaultType = XSDDatatype.XSDint;
            LiteralLabel value = LiteralLabelFactory.createTypedLiteral(field);
            Node_Literal obj = (Node_Literal) NodeFactory.createLiteral(value);
            // The field value is bound as a typed integer literal to the last argument counted by
            // length, and the result of that bind is returned.
            return infGraphOps.getEnv().bind(args[length - 1], obj);
        } catch (ArrayIndexOutOfBoundsException e) {
            SceneUtils.queryMetisStatus("TimeField",
                    String.format("[%s] Calendar field is out of range.", rule));
            return false;
        }
    }
}
