/*
 * Turns the key/value arguments of a rule builtin into a Timer and keeps one record per timer id
 * in TimerEventDispatcher.activeTimers. bodyCall calls parseArgs, which fills a
 * TimerTriggeredRuleArgs spec through the typed getters (getDateArg, getTimeArg, getDateTimeArg,
 * getOffsetArg, getIntArg, getBooleanArg), and then hands the spec to the subclass's
 * createTimerRule. The timer id joins the rule name, the builtin name and a key string of the
 * spec, and each record holds the timer, a trigger state and its listeners (rule name plus
 * timerIdInRule). A call that creates a record schedules a waiting timer and returns false, while
 * later calls with the same id add the listener if it is missing and return the range or trigger
 * result. onRuleRemoved detaches a removed rule's listeners from the records.
 */
package com.oplus.sdp.timertriggered;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rule.builtins.timertriggered.args.TimerTriggeredArgs;
import com.oplus.metis.v2.rule.builtins.timertriggered.args.TimerTriggeredRuleArgs;
import com.oplus.metis.v2.util.timer.timerservice.impl.TimerServiceBasedOnAlarmManager;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.oplus.sdp.builtins.BuiltinRule;
import kotlin.collections.CollectionsKt;
import kotlin.internal.ProgressionUtilKt;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.datetime.AppLogger;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.timing.TimerRecord;
import com.oplus.sdp.timing.TimerRecord.TriggerState;
import org.apache.jena.sparql.expr.nodevalue.NodeValueDuration;
import org.apache.jena.sparql.expr.nodevalue.NodeValueInteger;
import org.apache.jena.sparql.expr.nodevalue.NodeValueString;
import org.apache.jena.sparql.expr.nodevalue.NodeValueDateTime;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.sparql.expr.NodeValue;
import org.apache.jena.reasoner.rulesys.RuleContext;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.schedule.ExcludedTimerTask;
import kotlin.text.StringsKt;
import com.oplus.sdp.scheduler.Timer;
import com.oplus.sdp.timer.TimerEventDispatcher;
import com.oplus.sdp.apprecommend2.ListFactory;

import java.time.DayOfWeek;
import java.time.Month;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * Base for timer builtins. It parses pair arguments into a spec and lets the subclass build the
 * Timer. Tasks are shared among rules through TimerEventDispatcher.activeTimers, keyed by timer
 * id.
 */
public abstract class AbstractTimerTriggered extends BuiltinRule {
    /**
     * Resolves the argument through getArg and converts it with ListFactory.toBooleanValue. When
     * that gives null, the key is reported and null is returned, so the spec setter that calls
     * this receives null rather than a default.
     */
    public final Boolean getBooleanArg(String ruleName, int index, Node[] nodeArr, RuleContext infGraphOps, String argKey) {
        Node node = getArg(index, nodeArr, infGraphOps);
        Boolean booleanValue = ListFactory.toBooleanValue(node);
        if (booleanValue != null) {
            return booleanValue;
        }
        reportIllegalParameter(ruleName, argKey);
        return null;
    }

    /**
     * Reads only literal nodes. An xsd:dateTime goes through AppLogger.dateMillisFromCalendar,
     * while an integer or a numeric string goes through AppLogger.dateMillisFromMillis. Any other
     * literal type is logged and gives null. A non-literal node, an unsupported type and a
     * conversion that throws all end with the key reported and null returned.
     */
    public final Long getDateArg(String ruleName, int index, Node[] nodeArr, RuleContext infGraphOps, String argKey) {
        Node node = getArg(index, nodeArr, infGraphOps);
        Long parsed = null;
        if (node instanceof Node_Literal) {
            NodeValue fromNode = NodeValue.makeNode(node);
            Object dateMillisFromMillis;
            try {
                if (fromNode instanceof NodeValueDateTime) {
                    XMLGregorianCalendar d10 = ((NodeValueDateTime) fromNode).getDateTime();
                    dateMillisFromMillis = AppLogger.dateMillisFromCalendar(d10);
                } else if (fromNode instanceof NodeValueInteger) {
                    dateMillisFromMillis = AppLogger.dateMillisFromMillis(((NodeValueInteger) fromNode).getInteger().longValue());
                } else if (fromNode instanceof NodeValueString) {
                    String str3 = ((NodeValueString) fromNode).getString();
                    dateMillisFromMillis = AppLogger.dateMillisFromMillis(Long.parseLong(str3));
                } else {
                    SceneUtils.queryMetisValue("NodeExt", "unsupported node " + fromNode.getClass());
                    dateMillisFromMillis = null;
                }
            } catch (Throwable th2) {
                // Catching Throwable turns a bad value, such as Long.parseLong on the string
                // "abc", into a Kotlin Result.Failure. The next line maps that failure to null
                // instead of letting it escape into the rule engine.
                dateMillisFromMillis = ResultKt.createFailure(th2);
            }
            parsed = (Long) (dateMillisFromMillis instanceof Result.Failure ? null : dateMillisFromMillis);
        }
        if (parsed != null) {
            return parsed;
        }
        reportIllegalParameter(ruleName, argKey);
        return null;
    }

    /**
     * Unlike getDateArg, an xsd:dateTime here becomes plain epoch milliseconds, and an integer or
     * numeric string is taken as milliseconds with no AppLogger step. For example, the string
     * "5000" gives 5000L.
     */
    public final Long getDateTimeArg(String ruleName, int index, Node[] nodeArr, RuleContext infGraphOps, String argKey) {
        Node node = getArg(index, nodeArr, infGraphOps);
        Long parsed = null;
        if (node instanceof Node_Literal) {
            NodeValue fromNode = NodeValue.makeNode(node);
            Object dateTimeMillis;
            try {
                if (fromNode instanceof NodeValueDateTime) {
                    // XMLGregorianCalendar.toGregorianCalendar applies the literal's own timezone
                    // when the literal carries one, so the same wall-clock text with different
                    // offsets gives different milliseconds.
                    dateTimeMillis = ((NodeValueDateTime) fromNode).getDateTime().toGregorianCalendar().getTimeInMillis();
                } else if (fromNode instanceof NodeValueInteger) {
                    dateTimeMillis = ((NodeValueInteger) fromNode).getInteger().longValue();
                } else if (fromNode instanceof NodeValueString) {
                    String str3 = ((NodeValueString) fromNode).getString();
                    dateTimeMillis = Long.parseLong(str3);
                } else {
                    SceneUtils.queryMetisValue("NodeExt", "unsupported node " + fromNode.getClass());
                    dateTimeMillis = null;
                }
            } catch (Throwable th2) {
                dateTimeMillis = ResultKt.createFailure(th2);
            }
            parsed = (Long) (dateTimeMillis instanceof Result.Failure ? null : dateTimeMillis);
        }
        if (parsed != null) {
            return parsed;
        }
        reportIllegalParameter(ruleName, argKey);
        return null;
    }

    /**
     * Used for every length-like key, including startOffset, endOffset, the range offsets,
     * duration, repeatInterval, flexDuration and rangeDuration. Integers and numeric strings are
     * raw milliseconds, for example "60000" gives 60000L.
     */
    public final Long getOffsetArg(String ruleName, int index, Node[] nodeArr, RuleContext infGraphOps, String argKey) {
        Node node = getArg(index, nodeArr, infGraphOps);
        Long parsed = null;
        if (node instanceof Node_Literal) {
            NodeValue fromNode = NodeValue.makeNode(node);
            Object timeInMillis;
            try {
                if (fromNode instanceof NodeValueDuration) {
                    // Duration.getTimeInMillis measures the duration starting from the current
                    // instant, so "PT1H" gives 3600000. Month or year parts can give different
                    // lengths depending on when the call runs.
                    timeInMillis = ((NodeValueDuration) fromNode).getDuration().getTimeInMillis(new Date());
                } else if (fromNode instanceof NodeValueInteger) {
                    timeInMillis = ((NodeValueInteger) fromNode).getInteger().longValue();
                } else if (fromNode instanceof NodeValueString) {
                    String str3 = ((NodeValueString) fromNode).getString();
                    timeInMillis = Long.parseLong(str3);
                } else {
                    SceneUtils.queryMetisValue("NodeExt", "unsupported node " + fromNode.getClass());
                    timeInMillis = null;
                }
            } catch (Throwable th2) {
                timeInMillis = ResultKt.createFailure(th2);
            }
            parsed = (Long) (timeInMillis instanceof Result.Failure ? null : timeInMillis);
        }
        if (parsed != null) {
            return parsed;
        }
        reportIllegalParameter(ruleName, argKey);
        return null;
    }

    /**
     * Converts through ListFactory.toIntValue and reports the key on null. Its callers for
     * dayOfWeek, weekType and month skip their setter when this returns null, while dayOfMonth
     * passes the null on.
     */
    public final Integer getIntArg(String ruleName, int index, Node[] nodeArr, RuleContext infGraphOps, String argKey) {
        Node node = getArg(index, nodeArr, infGraphOps);
        Integer intValue = ListFactory.toIntValue(node);
        if (intValue != null) {
            return intValue;
        }
        reportIllegalParameter(ruleName, argKey);
        return null;
    }

    /**
     * Builds the message from the rule name, this builtin's getName() and the key. Rule "r1" with
     * key "startDate" gives "[r1] <builtin name>'s parameter startDate is illegal". It does not
     * throw, so parsing goes on with the next pair.
     */
    public final void reportIllegalParameter(String ruleName, String argKey) {
        String name = getName();
        SceneUtils.queryMetisStatus("AbsTimerTriggered", "[" + ruleName + "] " + name + "'s parameter " + argKey + " is illegal");
    }

    /**
     * Walks the pairs once, in argument order, and calls the matching spec setter for each
     * recognised key. A key given twice has its setter called twice, in order. Parse failures are
     * reported and passed on as null values instead of stopping the loop, except where a
     * conversion such as DayOfWeek.of throws.
     */
    public final TimerTriggeredRuleArgs parseArgs(String ruleName, Node[] nodeArr, RuleContext infGraphOps) {
        TimerTriggeredRuleArgs timerTriggeredArgs = new TimerTriggeredRuleArgs();
        // Arguments come as key/value pairs: the key at an even index, its value right after it.
        int lastIndexOfStep = ProgressionUtilKt.getProgressionLastElement(0, nodeArr.length - 1, 2);
        // With no arguments the spec comes back untouched, and bodyCall then rejects it because
        // timerIdInRule is still null.
        if (lastIndexOfStep >= 0) {
            int keyIndex = 0;
            while (true) {
                Node node = getArg(keyIndex, nodeArr, infGraphOps);
                String stringValue = ListFactory.toStringValue(node);
                // A key that is not a string is reported under the fixed name "ArgKey", and its
                // pair is skipped by the null check below.
                if (stringValue == null) {
                    reportIllegalParameter(ruleName, "ArgKey");
                    stringValue = null;
                }
                if (stringValue != null) {
                    switch (stringValue) {
                        case "startDate":
                            // The start part is written through getStart() without an init call.
                            // The range start, range end and end parts are instead created on
                            // demand by their init...IfNeed methods before use.
                            timerTriggeredArgs.spec.getStart().setDate(getDateArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "startTime":
                            timerTriggeredArgs.spec.getStart().setTime(getTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "rangeStartDate": {
                            // The init call comes before the getter, so the null check that
                            // follows only guards the case where init leaves the part unset.
                            timerTriggeredArgs.spec.initRangeStartIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeStart = timerTriggeredArgs.spec.getRangeStart();
                            if (rangeStart != null) {
                                rangeStart.setDate(getDateArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "rangeStartTime": {
                            timerTriggeredArgs.spec.initRangeStartIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeStart2 = timerTriggeredArgs.spec.getRangeStart();
                            if (rangeStart2 != null) {
                                rangeStart2.setTime(getTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "startOffset":
                            // startOffset is a length in milliseconds from getOffsetArg, not a
                            // point in time, unlike startDate and startTime.
                            timerTriggeredArgs.spec.getStart().setOffset(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "duration":
                            timerTriggeredArgs.spec.setDuration(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "allowWhileIdle":
                            timerTriggeredArgs.spec.setAllowWhileIdle(getBooleanArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "endDate": {
                            timerTriggeredArgs.spec.initEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec end5 = timerTriggeredArgs.spec.getEnd();
                            if (end5 != null) {
                                end5.setDate(getDateArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "endTime": {
                            timerTriggeredArgs.spec.initEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec end4 = timerTriggeredArgs.spec.getEnd();
                            if (end4 != null) {
                                end4.setTime(getTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "autoRepeatTrigger":
                            timerTriggeredArgs.spec.setAutoRepeatTrigger(getBooleanArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "repeatInterval":
                            timerTriggeredArgs.spec.setRepeatInterval(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "dayOfMonth":
                            timerTriggeredArgs.spec.setDayOfMonth(getIntArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        // Read as a plain string and stored even when it is null, after reporting.
                        // bodyCall later refuses to build a timer when this value is null.
                        case "timerIdInRule": {
                            Node node1 = getArg(keyIndex + 1, nodeArr, infGraphOps);
                            String timerIdInRule = ListFactory.toStringValue(node1);
                            if (timerIdInRule == null) {
                                reportIllegalParameter(ruleName, stringValue);
                            }
                            timerTriggeredArgs.timerIdInRule = timerIdInRule;
                            break;
                        }
                        case "dayOfWeek": {
                            // DayOfWeek.of maps 1 to Monday and 7 to Sunday. A value outside 1..7
                            // throws DateTimeException, which nothing here catches, so parsing
                            // stops in bodyCall's catch and no timer is built.
                            Integer intArg3 = getIntArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue);
                            if (intArg3 != null) {
                                timerTriggeredArgs.spec.setDayOfWeek(DayOfWeek.of(intArg3.intValue()));
                            }
                            break;
                        }
                        case "weekType": {
                            // Stored as the raw integer with no range check here.
                            Integer intArg2 = getIntArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue);
                            if (intArg2 != null) {
                                timerTriggeredArgs.spec.setWeekType(intArg2);
                            }
                            break;
                        }
                        case "rangeStartDateTime": {
                            timerTriggeredArgs.spec.initRangeStartIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeStart4 = timerTriggeredArgs.spec.getRangeStart();
                            if (rangeStart4 != null) {
                                rangeStart4.setDateTime(getDateTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "rangeEndDateTime": {
                            timerTriggeredArgs.spec.initRangeEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeEnd4 = timerTriggeredArgs.spec.getRangeEnd();
                            if (rangeEnd4 != null) {
                                rangeEnd4.setDateTime(getDateTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "exact":
                            timerTriggeredArgs.spec.setExact(getBooleanArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        // Unlike dayOfWeek, a bad month is caught locally. Month.of(13) fails,
                        // "not valid month" is reported, the month stays unset and parsing
                        // continues with the next pair.
                        case "month": {
                            Integer intArg = getIntArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue);
                            if (intArg != null) {
                                Object createFailure;
                                try {
                                    timerTriggeredArgs.spec.setMonth(Month.of(intArg.intValue()));
                                    createFailure = Unit.INSTANCE;
                                } catch (Throwable th2) {
                                    createFailure = ResultKt.createFailure(th2);
                                }
                                if ((createFailure instanceof Result.Failure ? ((Result.Failure) createFailure).exception : null) != null) {
                                    SceneUtils.queryMetisStatus("AbsTimerTriggered", "[" + ruleName + "]: " + getName() + " not valid month");
                                }
                            }
                            break;
                        }
                        // endDateTime, endDate, endTime and endOffset all write into the same end
                        // part, which initEndIfNeed creates on first use.
                        case "endDateTime": {
                            timerTriggeredArgs.spec.initEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec end = timerTriggeredArgs.spec.getEnd();
                            if (end != null) {
                                end.setDateTime(getDateTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "flexDuration":
                            timerTriggeredArgs.spec.setFlexDuration(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "endOffset": {
                            timerTriggeredArgs.spec.initEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec end2 = timerTriggeredArgs.spec.getEnd();
                            if (end2 != null) {
                                end2.setOffset(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "rangeEndOffset": {
                            timerTriggeredArgs.spec.initRangeEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeEnd = timerTriggeredArgs.spec.getRangeEnd();
                            if (rangeEnd != null) {
                                rangeEnd.setOffset(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "rangeDuration":
                            timerTriggeredArgs.spec.setRangeDuration(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "allowExpired":
                            timerTriggeredArgs.spec.setAllowExpired(getBooleanArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "startDateTime":
                            timerTriggeredArgs.spec.getStart().setDateTime(getDateTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            break;
                        case "rangeEndDate": {
                            timerTriggeredArgs.spec.initRangeEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeEnd2 = timerTriggeredArgs.spec.getRangeEnd();
                            if (rangeEnd2 != null) {
                                rangeEnd2.setDate(getDateArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        case "rangeEndTime": {
                            timerTriggeredArgs.spec.initRangeEndIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeEnd3 = timerTriggeredArgs.spec.getRangeEnd();
                            if (rangeEnd3 != null) {
                                rangeEnd3.setTime(getTimeArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        // Accepts only an xsd:dateTime literal and turns it into a ZonedDateTime
                        // in that calendar's zone. Integers and strings fall into the unsupported
                        // branch, so the key is reported and setSetDate is not called.
                        case "setDate": {
                            Node node2 = getArg(keyIndex + 1, nodeArr, infGraphOps);
                            ZonedDateTime zonedDateTime = null;
                            if (node2 instanceof Node_Literal) {
                                NodeValue fromNode = NodeValue.makeNode(node2);
                                Object dateResult;
                                try {
                                    if (fromNode instanceof NodeValueDateTime) {
                                        dateResult = ((NodeValueDateTime) fromNode).getDateTime().toGregorianCalendar().toZonedDateTime();
                                    } else {
                                        SceneUtils.queryMetisValue("NodeExt", "unsupported node " + fromNode.getClass());
                                        dateResult = null;
                                    }
                                } catch (Throwable th3) {
                                    dateResult = ResultKt.createFailure(th3);
                                }
                                zonedDateTime = (ZonedDateTime) (dateResult instanceof Result.Failure ? null : dateResult);
                            }
                            if (zonedDateTime != null) {
                                timerTriggeredArgs.spec.setSetDate(zonedDateTime);
                            } else {
                                reportIllegalParameter(ruleName, stringValue);
                            }
                            break;
                        }
                        case "rangeStartOffset": {
                            timerTriggeredArgs.spec.initRangeStartIfNeed();
                            TimerTriggeredArgs.OffsetDateTimeSpec rangeStart3 = timerTriggeredArgs.spec.getRangeStart();
                            if (rangeStart3 != null) {
                                rangeStart3.setOffset(getOffsetArg(ruleName, keyIndex + 1, nodeArr, infGraphOps, stringValue));
                            }
                            break;
                        }
                        // Unrecognised keys are ignored without a report, so a misspelled key
                        // leaves its field at the spec's default.
                        default:
                            break;
                    }
                }
                // The loop ends only when keyIndex equals lastIndexOfStep, so that index has to be
                // reachable from 0 in steps of 2.
                if (keyIndex != lastIndexOfStep) {
                    keyIndex += 2;
                } else {
                    return timerTriggeredArgs;
                }
            }
        } else {
            return timerTriggeredArgs;
        }
    }

    @Override // com.oplus.sdp.builtins.BuiltinRule
    public final boolean bodyCall(Node[] nodeArr, int i10, RuleContext infGraphOps) {
        // A null argument array or context is logged and answered with false before anything is
        // parsed.
        if (nodeArr != null && infGraphOps != null) {
            String name = infGraphOps.getRule().getName();
            // Both ids start blank. If parsing or building fails, timerId stays blank and the
            // method leaves at the blank check below.
            String timerId = "";
            String timerIdInRule = "";
            Object createFailure;
            try {
                TimerTriggeredRuleArgs parseArgs = parseArgs(name, nodeArr, infGraphOps);
                if (parseArgs.timerIdInRule == null) {
                    // Without timerIdInRule no listener could be identified, so the spec is not
                    // turned into a timer and timerTask becomes null.
                    SceneUtils.updateMetisValue("AbsTimerTriggered", "timerTriggeredArgs require timerIdInRule");
                    createFailure = null;
                } else {
                    // With rule "r1", builtin name "b" and spec key "k", the id is "r1_b_k".
                    // Builtins with the same rule name, builtin name and spec key therefore share
                    // one record.
                    String str3 = name + "_" + getName() + "_" + CloseUtils.toKeyString(parseArgs.spec);
                    timerIdInRule = parseArgs.timerIdInRule;
                    timerId = str3;
                    createFailure = createTimerRule(parseArgs.spec);
                }
            } catch (Throwable th2) {
                createFailure = ResultKt.createFailure(th2);
            }
            // A throw from parseArgs or from createTimerRule ends up here as the wrapped exception
            // and is reported with its message.
            Throwable exceptionOrNull = (createFailure instanceof Result.Failure ? ((Result.Failure) createFailure).exception : null);
            if (exceptionOrNull != null) {
                SceneUtils.queryMetisStatus("AbsTimerTriggered", "[" + name + "]: " + getName() + "'s parseArgsToTimer meet exception " + exceptionOrNull.getMessage());
            }
            // A null from createTimerRule, or a failure, leaves timerTask null, which sends the
            // call to the invalid-args message below.
            Timer timerTask = (Timer) (createFailure instanceof Result.Failure ? null : createFailure);
            if (!StringsKt.isBlank(timerId) && timerTask != null) {
                // The id is set on the timer before the map lookup so that the record key and
                // timer.id agree. The later id comparison between records relies on that.
                timerTask.id = timerId;
                TimerEventDispatcher manager = TimerEventDispatcher.instance;
                TimerServiceBasedOnAlarmManager timerService = TimerServiceBasedOnAlarmManager.INSTANCE;
                // Both parts of the listener identity must be non-blank. Otherwise the call is
                // logged and returns false without touching any record.
                if (!StringsKt.isBlank(name) && !StringsKt.isBlank(timerIdInRule)) {
                    String customerTimerIdInRule = timerIdInRule;
                    String id = timerTask.id;
                    ConcurrentHashMap<String, TimerRecord> holders = TimerEventDispatcher.activeTimers;

                    // Detach this customer from a holder that belongs to a different timer id.
                    LinkedHashMap<String, TimerRecord> matched = new LinkedHashMap<>();
                    for (Map.Entry<String, TimerRecord> entry : holders.entrySet()) {
                        TimerRecord value = entry.getValue();
                        TimerRecord.Customer found = null;
                        for (TimerRecord.Customer customer : value.listeners) {
                            if (Objects.equals(customer.ruleName, name) && Objects.equals(customer.timerIdInRule, customerTimerIdInRule)) {
                                found = customer;
                                break;
                            }
                        }
                        if (found != null) {
                            matched.put(entry.getKey(), entry.getValue());
                        }
                    }
                    ArrayList<TimerRecord> list = new ArrayList<>(matched.size());
                    for (Map.Entry<String, TimerRecord> entry : matched.entrySet()) {
                        list.add(entry.getValue());
                    }
                    // Only the first match is checked. If its timer id differs from the new id,
                    // for example because the spec changed, this listener is removed from it and
                    // the record is passed to TimerEventDispatcher.releaseTimer.
                    if (!list.isEmpty()) {
                        TimerRecord existed = (TimerRecord) CollectionsKt.first(list);
                        if (!Objects.equals(existed.timer.id, id)) {
                            SceneUtils.queryMetisStatus("TimerTriggerManager",
                                    "existedTimerHolder existedTimerHolder timerId = " + existed.timer.id + " | timerId = " + id);
                            existed.listeners.removeIf(customer -> Objects.equals(customer.ruleName, name)
                                    && Objects.equals(customer.timerIdInRule, customerTimerIdInRule));
                            TimerEventDispatcher.releaseTimer(existed);
                        }
                    }

                    // Looked up after the detach step, so a record under the new id is found even
                    // if this listener was just moved off an old one.
                    TimerRecord holder = holders.get(id);
                    Timer.CustomerType customerType;
                    // A case-sensitive prefix test on the rule name, since ignoreCase is false.
                    // Names with that prefix count as SHORTCUTS and all others as MASTER, which
                    // chooses the fire counter read below.
                    if (StringsKt.startsWith(name, "com.coloros.shortcuts", false)) {
                        customerType = Timer.CustomerType.SHORTCUTS;
                    } else {
                        customerType = Timer.CustomerType.MASTER;
                    }
                    if (holder != null) {
                        boolean registered = false;
                        for (TimerRecord.Customer customer : holder.listeners) {
                            if (Objects.equals(customer.ruleName, name) && Objects.equals(customer.timerIdInRule, customerTimerIdInRule)) {
                                registered = true;
                                break;
                            }
                        }
                        // Adds the listener only once, so repeated evaluations of the same rule do
                        // not grow the list.
                        if (!registered) {
                            holder.listeners.add(new TimerRecord.Customer(name, customerTimerIdInRule));
                        }
                        Timer existedTask = holder.timer;
                        // A record's timer that is still waiting is cancelled and scheduled again
                        // each time a listener evaluates it.
                        if (existedTask.state == Timer.State.WAITING) {
                            existedTask.cancel();
                            existedTask.schedule();
                        }
                        KnowledgeManager knowledgeManager = KnowledgeManager.getInstance();
                        int fireCount;
                        // Shortcut rules compare against the shortcut fire counter and other rules
                        // against the general one. Both counters come from the KnowledgeManager
                        // singleton.
                        if (customerType == Timer.CustomerType.SHORTCUTS) {
                            fireCount = knowledgeManager.getShortcutFireCount();
                        } else {
                            fireCount = knowledgeManager.getFireCount();
                        }
                        TriggerState triggerState = holder.state;
                        Boolean inTimerRange = null;
                        // The triggered flag is re-evaluated when a new fire round has started.
                        if (triggerState.fireCount != fireCount) {
                            // No pending event clears the flag, and TRIGGERED sets it.
                            // TRIGGERED_ONCE is consumed by setting it to null: a MASTER record
                            // becomes true, and any other record flips, so false becomes true and
                            // true becomes false. Any other event leaves the flag as it was.
                            Timer.Event pendingEvent = triggerState.triggerType;
                            if (pendingEvent == null) {
                                triggerState.triggered = false;
                            } else {
                                switch (pendingEvent) {
                                    case TRIGGERED:
                                        triggerState.triggered = true;
                                        break;
                                    case TRIGGERED_ONCE:
                                        triggerState.triggerType = null;
                                        // Uses the customer type stored when the record was
                                        // created, not the type worked out for this call.
                                        triggerState.triggered = triggerState.customerType == Timer.CustomerType.MASTER || !triggerState.triggered;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Storing the counter makes the re-evaluation happen once per fire
                            // round. Further calls in the same round read the same flag.
                            triggerState.fireCount = fireCount;
                        }
                        boolean triggered = triggerState.triggered;
                        long currentTimeMillis = System.currentTimeMillis();
                        // The range is taken from the newly built timer, not from the record's
                        // timer. An ExcludedTimerTask, or a timer with no next time, leaves
                        // inTimerRange null.
                        if (timerTask.hasNext() && !(timerTask instanceof ExcludedTimerTask)) {
                            if (timerTask.rangeTimes.size() > 1) {
                                // Both bounds are inclusive. With range times 1000 and 2000, a
                                // current time of 2000 gives true and 2001 gives false.
                                inTimerRange = currentTimeMillis >= ((Number) timerTask.rangeTimes.get(0)).longValue()
                                        && currentTimeMillis <= ((Number) timerTask.rangeTimes.get(1)).longValue();
                            }
                        } else {
                            SceneUtils.queryMetisStatus("AbsTimer", "inTimerRange hasNext false");
                        }
                        SceneUtils.queryMetisValue("TimerTriggerManager",
                                "scheduleTimerOrCheckTimerIsTriggered timerCustomer " + name + " " + customerTimerIdInRule + " | timerId "
                                + id + ", isTriggered => " + triggered + ", inTimerRange => " + inTimerRange);
                        // A computed range result takes priority over the trigger flag, which is
                        // only used when there is no range.
                        return inTimerRange != null ? inTimerRange.booleanValue() : triggered;
                    }
                    // The new record starts with this call's customer type and this listener as
                    // its only entry.
                    holders.put(id, new TimerRecord(timerTask, new TriggerState(customerType),
                            ListFactory.mutableCollectionOf(new TimerRecord.Customer[]{new TimerRecord.Customer(name, customerTimerIdInRule)})));
                    // The alarm-based service and the dispatcher are attached before schedule, so
                    // the timer has both when it is armed.
                    timerTask.timerService = timerService;
                    timerTask.listener = manager;
                    SceneUtils.queryMetisValue("TimerTriggerManager", "timer " + id + " no cache, so schedule");
                    // Only a timer in the WAITING state is scheduled, and any other state is
                    // stored unscheduled.
                    if (timerTask.state == Timer.State.WAITING) {
                        timerTask.schedule();
                    }
                } else {
                    SceneUtils.updateMetisValue("TimerTriggerManager", "firstName or lastName blank");
                }
                // Creating a record answers false even after scheduling. Later calls with the same
                // id report the trigger or range state.
                return false;
            }
            // Reached when no timer id was built or no timer came back from parsing or
            // createTimerRule.
            SceneUtils.queryMetisStatus("AbsTimerTriggered", "[" + name + "]: please check if builtin " + getName() + "'s args is valid");
            return false;
        }
        SceneUtils.queryMetisStatus("AbsTimerTriggered", "args or context is null");
        return false;
    }

    /**
     * Builds the Timer for a parsed spec. bodyCall overwrites the returned timer's id and treats
     * null or a throw as invalid arguments.
     */
    public abstract Timer createTimerRule(TimerTriggeredArgs timerTriggeredArgs);

    @Override // com.oplus.sdp.builtins.BuiltinRule
    public final void onRuleRemoved(Rule rule, Node[] nodeArr) {
        // The superclass handling runs first. A rule with no name then stops here and leaves the
        // records untouched.
        super.onRuleRemoved(rule, nodeArr);
        String str = rule.getName();
        if (str == null) {
            return;
        }
        // Removes every listener of this rule, whatever its timerIdInRule, and passes each record
        // to releaseTimer, including records that never listed the rule.
        for (Map.Entry<String, TimerRecord> entry : TimerEventDispatcher.activeTimers.entrySet()) {
            TimerRecord value = entry.getValue();
            value.listeners.removeIf(customer -> Objects.equals(customer.ruleName, str));
            TimerEventDispatcher.releaseTimer(value);
        }
    }

    /**
     * Mirrors getDateArg but uses AppLogger.timeMillisFromCalendar and timeMillisFromMillis. It
     * serves the startTime, endTime, rangeStartTime and rangeEndTime keys, reporting the key and
     * returning null on any failure.
     */
    public final Long getTimeArg(String ruleName, int index, Node[] nodeArr, RuleContext infGraphOps, String argKey) {
        Node node = getArg(index, nodeArr, infGraphOps);
        Long parsed = null;
        if (node instanceof Node_Literal) {
            NodeValue fromNode = NodeValue.makeNode(node);
            Object timeMillisFromMillis;
            try {
                if (fromNode instanceof NodeValueDateTime) {
                    XMLGregorianCalendar d10 = ((NodeValueDateTime) fromNode).getDateTime();
                    timeMillisFromMillis = AppLogger.timeMillisFromCalendar(d10);
                } else if (fromNode instanceof NodeValueInteger) {
                    timeMillisFromMillis = AppLogger.timeMillisFromMillis(((NodeValueInteger) fromNode).getInteger().longValue());
                } else if (fromNode instanceof NodeValueString) {
                    String str3 = ((NodeValueString) fromNode).getString();
                    timeMillisFromMillis = AppLogger.timeMillisFromMillis(Long.parseLong(str3));
                } else {
                    SceneUtils.queryMetisValue("NodeExt", "unsupported node " + fromNode.getClass());
                    timeMillisFromMillis = null;
                }
            } catch (Throwable th2) {
                timeMillisFromMillis = ResultKt.createFailure(th2);
            }
            parsed = (Long) (timeMillisFromMillis instanceof Result.Failure ? null : timeMillisFromMillis);
        }
        if (parsed != null) {
            return parsed;
        }
        reportIllegalParameter(ruleName, argKey);
        return null;
    }
}
