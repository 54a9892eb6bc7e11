/*
 * Routes an incoming envelope either to a rule dump or to the fact store, chosen by the integer
 * given at construction. Type 0 reads the rules registered under this application's own package,
 * renders each as rule text, and both sends and returns a response with code 2001. Every other
 * type wraps the envelope's args and callback in a ClientFactRequest, looks up the caller's fact
 * client by its client key, then switches on the request's method string. Reads wait on
 * executeForResult and copy the result into the response bundle. Writes are queued with execute
 * and return an empty response at once.
 */
package com.oplus.sdp.intent3;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.contextaware.client.IContextAwarenessCallBack;
import com.oplus.contextaware.client.fact.MetisLiteral;
import com.oplus.metis.v2.ResponseSender;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.response.Response;
import com.oplus.sdp.fact.AddStatementTask;
import com.oplus.sdp.fact.CoreLiteralListTask;
import com.oplus.sdp.fact.CoreQueryTask;
import com.oplus.sdp.fact.CreateIndividualTask;
import com.oplus.sdp.fact.DataPropertyTask;
import com.oplus.sdp.fact.DoubleFactUpdateTask;
import com.oplus.sdp.fact.DoubleStatementTask;
import com.oplus.sdp.fact.FactQueryTask;
import com.oplus.sdp.fact.FactClientHub;
import com.oplus.sdp.fact.FactUpdateTask;
import com.oplus.sdp.fact.FactWriteTask;
import com.oplus.sdp.fact.FloatStatementTask;
import com.oplus.sdp.fact.FloatSwitchTask;
import com.oplus.sdp.fact.ListCoreSubjectsByDoubleTask;
import com.oplus.sdp.fact.ListSubjectsByBoolTask;
import com.oplus.sdp.fact.ListSubjectsByDoubleTask;
import com.oplus.sdp.fact.ListSubjectsByFloatTask;
import com.oplus.sdp.fact.ListCoreSubjectsByFloatTask;
import com.oplus.sdp.fact.ListSubjectsByIntCoreTask;
import com.oplus.sdp.fact.ListSubjectsByIntTask;
import com.oplus.sdp.fact.ListSubjectsByLongObjectTask;
import com.oplus.sdp.fact.ListSubjectsByLongTask;
import com.oplus.sdp.fact.LongSwitchTask;
import com.oplus.sdp.fact.ObjectPropertyQueryTask;
import com.oplus.sdp.fact.ObjectPropertyTask;
import com.oplus.sdp.fact.RemoveBooleanTask;
import com.oplus.sdp.fact.RemoveIndividualTask;
import com.oplus.sdp.fact.StringRelationTask;
import com.oplus.sdp.fact.StringStatementTask;
import com.oplus.sdp.fact.UpdateBooleanTask;
import com.oplus.sdp.fact.UpdateLongTask;
import com.oplus.sdp.factrequest.ClientFactRequest;
import com.oplus.sdp.factrequest.FactResponse;
import com.oplus.sdp.callback.ResultCallback;
import com.oplus.sdp.query.StringSubjectQueryTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.jena.reasoner.rulesys.Rule;

/**
 * The only state is type, fixed at construction, so a given instance always takes the same branch
 * of handle.
 */
public final class EnvelopeDispatcher implements CommandHandler {
    /**
     * 0 selects the rule dump and any other value selects fact dispatch, so there is no error path
     * for an unexpected type.
     */
    public final int type;

    public EnvelopeDispatcher(int type) {
        this.type = type;
    }

    /**
     * Returns the response it builds, but only the rule branch also pushes it through
     * responseSender, so fact results reach the caller solely as the return value. Returns null
     * when the request has no method or when no fact client exists for its key.
     */
    @Override
    public final Response handle(Envelope command, ResponseSender responseSender) {
        switch (this.type) {
            case 0:
                Log.e("EnvelopeDispatcher", "FETCH_RULES commands received....");
                // Rules are looked up by this application's own package name, not by anything in
                // the envelope, and the map's values are cast to MetisRule. A missing entry leaves
                // sb empty, so the reply carries an empty rules string rather than failing.
                Map rulesByPackage = (Map) RuleManager2.getInstance(SdpApplication.instance).rulesByPackage.get(SdpApplication.instance.getPackageName());
                StringBuilder sb = new StringBuilder();
                if (rulesByPackage != null) {
                    for (String key : (Set<String>) rulesByPackage.keySet()) {
                        MetisRule metisRule = (MetisRule) rulesByPackage.get(key);
                        String ruleName = metisRule.getName();
                        int index = ruleName.indexOf("#");
                        // Strip the namespace prefix up to and including '#'
                        if (index > -1) {
                            // For a name such as ns#wake, index is 2 and the name becomes wake. A
                            // name with no '#' is kept whole.
                            ruleName = ruleName.substring(index + 1);
                        }
                        // The Jena Rule is built only to format the name, head and body as rule
                        // text; it is not added to any reasoner here.
                        Rule rule = new Rule(ruleName, metisRule.getHead(), metisRule.getBody());
                        // Each rule is prefixed with a newline, and the trim below drops the
                        // leading one, so two rules give two lines with no blank first line.
                        sb.append("\n");
                        sb.append(rule.toString());
                    }
                }
                Bundle bundle = new Bundle();
                Log.d("EnvelopeDispatcher", "rules = " + sb.toString());
                bundle.putString("rules", sb.toString().trim());
                Response envelope = new Response(bundle);
                // The result code is set before sending so the receiver sees it, and the same
                // object is then returned to the caller.
                envelope.setResultCode(2001);
                responseSender.sendResponse(envelope);
                return envelope;
            default:
                // The envelope's callback is cast to IContextAwarenessCallBack, so a callback of
                // any other type throws ClassCastException here, before any method is read.
                ClientFactRequest request = new ClientFactRequest(command.getArgs(), (IContextAwarenessCallBack) command.callback);
                Logger2.debug("EnvelopeDispatcher", "dispatch fact: " + request.getParams().getString("method"));
                String method = request.getParams().getString("method");
                // A request without a method returns null rather than an empty response, and so
                // does a client key with no registered fact client.
                if (method != null) {
                    FactResponse response = new FactResponse();
                    // The fact client is resolved per client key, and every task below runs on
                    // that client's taskRunner.
                    FactClientHub factClient = FactManager.getInstance().getFactClient(request.getClientKey());
                    if (factClient != null) {
                        // These request fields are read once up front. Each method uses only the
                        // subset it needs and ignores the rest.
                        String subject = request.subject;
                        String property = request.property;
                        String object = request.object;
                        String value = request.value;
                        String valueType = request.valueType;
                        ResultCallback listener = request.listener;
                        boolean shouldNotify = request.shouldNotify;
                        // Read methods call executeForResult and use the task's return value.
                        // Write methods call execute, pass listener and shouldNotify to the task,
                        // and return the still-empty response.
                        switch (method) {
                            case "getLiteralByDataTypePropertyOfCoreModel":
                                // With a trailing 1 this task yields a single MetisLiteral; the
                                // same task with 0, in the next case, yields a set of objects.
                                MetisLiteral metisLiteral = (MetisLiteral) factClient.taskRunner.executeForResult(new FactQueryTask(factClient, subject, property, 1));
                                // A missing literal leaves the bundle without a key_result_literal
                                // entry, which is how the caller sees "not found".
                                if (metisLiteral == null) {
                                    return response;
                                }
                                ((Bundle) response.data).putParcelable("key_result_literal", metisLiteral);
                                return response;
                            case "listObjectByObjectPropertyOfCoreModel":
                                response.putResultSet((HashSet) factClient.taskRunner.executeForResult(new FactQueryTask(factClient, subject, property, 0)));
                                return response;
                            case "getObjectByObjectPropertyOfCoreModel":
                                // CoreQueryTask with mode 0 yields one object string. With mode 1,
                                // used for the string-valued core subject lookup below, it yields
                                // a set.
                                String foundObject = (String) factClient.taskRunner.executeForResult(new CoreQueryTask(factClient, subject, property, 0));
                                if (foundObject == null) {
                                    return response;
                                }
                                ((Bundle) response.data).putString("key_result_string", foundObject);
                                return response;
                            case "listLiteralByDataTypePropertyOfCoreModel":
                                // The set is copied into an ArrayList because Bundle stores
                                // parcelable lists, not sets. A null result leaves
                                // key_result_literal_set absent.
                                HashSet coreLiterals = (HashSet) factClient.taskRunner.executeForResult(new CoreLiteralListTask(factClient, subject, property));
                                if (coreLiterals == null) {
                                    return response;
                                }
                                ((Bundle) response.data).putParcelableArrayList("key_result_literal_set", new ArrayList<>(coreLiterals));
                                return response;
                            case "listObjectByObjectProperty":
                                // ObjectPropertyQueryTask's first argument picks the query. Mode 1
                                // takes subject and property. Modes 0 and 2 take property and
                                // object, and mode 2 serves the core-model method.
                                response.putResultSet((HashSet) factClient.taskRunner.executeForResult(new ObjectPropertyQueryTask(1, factClient, subject, property)));
                                return response;
                            case "listSubjectByObjectPropertyOfCoreModel":
                                response.putResultSet((HashSet) factClient.taskRunner.executeForResult(new ObjectPropertyQueryTask(2, factClient, property, object)));
                                return response;
                            case "listSubjectByObjectProperty":
                                response.putResultSet((HashSet) factClient.taskRunner.executeForResult(new ObjectPropertyQueryTask(0, factClient, property, object)));
                                return response;
                            case "listSubjectByDataTypePropertyOfCoreModel":
                                HashSet coreSubjects = null;
                                // valueType must be a boxed class name such as java.lang.Integer.
                                // TextUtils.equals tolerates null, so a null or unrecognised type
                                // matches no branch and coreSubjects stays null.
                                if (TextUtils.equals(valueType, String.class.getName())) {
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new CoreQueryTask(factClient, property, value, 1));
                                } else if (TextUtils.equals(valueType, Boolean.class.getName())) {
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByBoolTask(factClient, property, Boolean.parseBoolean(value)));
                                } else if (TextUtils.equals(valueType, Long.class.getName())) {
                                    // Parse failures are not caught: value "12a" with a Long type
                                    // throws NumberFormatException out of handle.
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByLongTask(factClient, property, Long.parseLong(value)));
                                } else if (TextUtils.equals(valueType, Integer.class.getName())) {
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByIntCoreTask(factClient, property, Integer.parseInt(value)));
                                } else if (TextUtils.equals(valueType, Character.class.getName())) {
                                    // Character values use only the first char of value, so "xy"
                                    // queries by 'x', and an empty value throws
                                    // StringIndexOutOfBoundsException.
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByIntCoreTask(factClient, property, value.charAt(0)));
                                } else if (TextUtils.equals(valueType, Float.class.getName())) {
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new ListCoreSubjectsByFloatTask(factClient, property, Float.parseFloat(value)));
                                } else if (TextUtils.equals(valueType, Double.class.getName())) {
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new ListCoreSubjectsByDoubleTask(factClient, property, Double.parseDouble(value)));
                                } else if (TextUtils.equals(valueType, Byte.class.getName())) {
                                    // Byte values go through Byte.parseByte, so "7" becomes 7 and
                                    // reuses the integer task, while "200" is out of byte range
                                    // and throws NumberFormatException.
                                    coreSubjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByIntCoreTask(factClient, property, Byte.parseByte(value)));
                                }
                                // Whatever the branches produced is handed to putResultSet,
                                // including null when no type matched.
                                response.putResultSet(coreSubjects);
                                return response;
                            case "removeObjectProperty":
                                // FactUpdateTask's last argument is 0 here, to remove an object
                                // statement, and 1 when adding a string data value, so the flag
                                // rather than the class decides the operation.
                                factClient.taskRunner.execute(new FactUpdateTask(factClient, subject, property, object, listener, shouldNotify, 0));
                                return response;
                            case "addObjectProperty":
                                // The object string is passed as it is, with no valueType parsing,
                                // unlike the data-type writes below.
                                factClient.taskRunner.execute(new StringStatementTask(factClient, subject, property, object, listener, shouldNotify));
                                return response;
                            case "listLiteralByDataTypeProperty":
                                // Unlike the other reads, this one calls a method on the client
                                // instead of building a task here.
                                HashSet literals = factClient.listLiteralByDataTypeProperty(subject, property);
                                if (literals == null) {
                                    return response;
                                }
                                ((Bundle) response.data).putParcelableArrayList("key_result_literal_set", new ArrayList<>(literals));
                                return response;
                            case "listSubjectByDataTypeProperty":
                                HashSet subjects = null;
                                if (TextUtils.equals(valueType, String.class.getName())) {
                                    // Non-core string lookups use StringSubjectQueryTask, while
                                    // the core variant uses CoreQueryTask. Long, Integer, Float
                                    // and Double also have separate non-core task classes; only
                                    // Boolean shares ListSubjectsByBoolTask with the core variant.
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new StringSubjectQueryTask(factClient, property, value, 1));
                                } else if (TextUtils.equals(valueType, Boolean.class.getName())) {
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByBoolTask(factClient, property, Boolean.parseBoolean(value)));
                                } else if (TextUtils.equals(valueType, Long.class.getName())) {
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByLongObjectTask(factClient, property, Long.parseLong(value)));
                                } else if (TextUtils.equals(valueType, Integer.class.getName())) {
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByIntTask(factClient, property, Integer.parseInt(value)));
                                } else if (TextUtils.equals(valueType, Character.class.getName())) {
                                    // As in the core variant, Character and Byte values reuse the
                                    // integer task, passing the char or byte value.
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByIntTask(factClient, property, value.charAt(0)));
                                } else if (TextUtils.equals(valueType, Float.class.getName())) {
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByFloatTask(factClient, property, Float.parseFloat(value)));
                                } else if (TextUtils.equals(valueType, Double.class.getName())) {
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByDoubleTask(factClient, property, Double.parseDouble(value)));
                                } else if (TextUtils.equals(valueType, Byte.class.getName())) {
                                    subjects = (HashSet) factClient.taskRunner.executeForResult(new ListSubjectsByIntTask(factClient, property, Byte.parseByte(value)));
                                }
                                response.putResultSet(subjects);
                                return response;
                            case "addDataTypeProperty":
                                // Writes match valueType the same way. An unrecognised type queues
                                // nothing, returns the empty response, and never hands listener to
                                // any task.
                                if (TextUtils.equals(valueType, String.class.getName())) {
                                    factClient.taskRunner.execute(new FactUpdateTask(factClient, subject, property, value, listener, shouldNotify, 1));
                                    return response;
                                } else if (TextUtils.equals(valueType, Boolean.class.getName())) {
                                    factClient.taskRunner.execute(new AddStatementTask(factClient, subject, property, Boolean.parseBoolean(value), listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Long.class.getName())) {
                                    // LongSwitchTask is shared with removeDataTypeProperty: flag 1
                                    // here and 0 there. For example, value "5" with flag 1 queues
                                    // the long 5 for adding.
                                    factClient.taskRunner.execute(new LongSwitchTask(factClient, subject, property, Long.parseLong(value), listener, shouldNotify, 1));
                                    return response;
                                } else if (TextUtils.equals(valueType, Integer.class.getName())) {
                                    // Integer, Character and Byte values go to the client's own
                                    // addDataTypeProperty instead of a task built here.
                                    factClient.addDataTypeProperty(subject, property, Integer.parseInt(value), listener, shouldNotify);
                                    return response;
                                } else if (TextUtils.equals(valueType, Character.class.getName())) {
                                    factClient.addDataTypeProperty(subject, property, value.charAt(0), listener, shouldNotify);
                                    return response;
                                } else if (TextUtils.equals(valueType, Float.class.getName())) {
                                    factClient.taskRunner.execute(new FloatStatementTask(factClient, subject, property, Float.parseFloat(value), listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Double.class.getName())) {
                                    factClient.taskRunner.execute(new DoubleStatementTask(factClient, subject, property, Double.parseDouble(value), listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Byte.class.getName())) {
                                    factClient.addDataTypeProperty(subject, property, Byte.parseByte(value), listener, shouldNotify);
                                    return response;
                                } else {
                                    return response;
                                }
                            case "updateDataTypeProperty":
                                if (TextUtils.equals(valueType, String.class.getName())) {
                                    // Updates use their own task classes for String, Boolean and
                                    // Long. Float and Double use FloatSwitchTask and
                                    // DoubleFactUpdateTask with flag 1, and the same two classes
                                    // with flag 0 serve removal.
                                    factClient.taskRunner.execute(new FactWriteTask(factClient, subject, property, value, listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Boolean.class.getName())) {
                                    factClient.taskRunner.execute(new UpdateBooleanTask(factClient, subject, property, Boolean.parseBoolean(value), listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Long.class.getName())) {
                                    factClient.taskRunner.execute(new UpdateLongTask(factClient, subject, property, Long.parseLong(value), listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Integer.class.getName())) {
                                    // As with adds, Integer, Character and Byte updates are
                                    // delegated to the client's own method.
                                    factClient.updateDataTypeProperty(subject, property, Integer.parseInt(value), listener, shouldNotify);
                                    return response;
                                } else if (TextUtils.equals(valueType, Character.class.getName())) {
                                    factClient.updateDataTypeProperty(subject, property, value.charAt(0), listener, shouldNotify);
                                    return response;
                                } else if (TextUtils.equals(valueType, Float.class.getName())) {
                                    factClient.taskRunner.execute(new FloatSwitchTask(factClient, subject, property, Float.parseFloat(value), listener, shouldNotify, 1));
                                    return response;
                                } else if (TextUtils.equals(valueType, Double.class.getName())) {
                                    factClient.taskRunner.execute(new DoubleFactUpdateTask(factClient, subject, property, Double.parseDouble(value), listener, shouldNotify, 1));
                                    return response;
                                } else if (TextUtils.equals(valueType, Byte.class.getName())) {
                                    factClient.updateDataTypeProperty(subject, property, Byte.parseByte(value), listener, shouldNotify);
                                    return response;
                                } else {
                                    return response;
                                }
                            case "removeProperty":
                                // removeProperty passes only subject and property to the task,
                                // with no value or valueType.
                                factClient.taskRunner.execute(new ObjectPropertyTask(factClient, subject, property, listener, shouldNotify));
                                return response;
                            case "removeDataTypeProperty":
                                // Removal parses value the same way as add and update. Long, Float
                                // and Double reuse the shared task classes with flag 0.
                                if (TextUtils.equals(valueType, String.class.getName())) {
                                    factClient.taskRunner.execute(new StringRelationTask(factClient, subject, property, value, listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Boolean.class.getName())) {
                                    factClient.taskRunner.execute(new RemoveBooleanTask(factClient, subject, property, Boolean.parseBoolean(value), listener, shouldNotify));
                                    return response;
                                } else if (TextUtils.equals(valueType, Long.class.getName())) {
                                    factClient.taskRunner.execute(new LongSwitchTask(factClient, subject, property, Long.parseLong(value), listener, shouldNotify, 0));
                                    return response;
                                } else if (TextUtils.equals(valueType, Integer.class.getName())) {
                                    // Integer, Character and Byte removals are delegated to the
                                    // client's own removeDataTypeProperty.
                                    factClient.removeDataTypeProperty(subject, property, Integer.parseInt(value), listener, shouldNotify);
                                    return response;
                                } else if (TextUtils.equals(valueType, Character.class.getName())) {
                                    factClient.removeDataTypeProperty(subject, property, value.charAt(0), listener, shouldNotify);
                                    return response;
                                } else if (TextUtils.equals(valueType, Float.class.getName())) {
                                    factClient.taskRunner.execute(new FloatSwitchTask(factClient, subject, property, Float.parseFloat(value), listener, shouldNotify, 0));
                                    return response;
                                } else if (TextUtils.equals(valueType, Double.class.getName())) {
                                    factClient.taskRunner.execute(new DoubleFactUpdateTask(factClient, subject, property, Double.parseDouble(value), listener, shouldNotify, 0));
                                    return response;
                                } else if (TextUtils.equals(valueType, Byte.class.getName())) {
                                    factClient.removeDataTypeProperty(subject, property, Byte.parseByte(value), listener, shouldNotify);
                                    return response;
                                } else {
                                    return response;
                                }
                            case "removeIndividual":
                                // Only subject is passed; property, object, value and valueType
                                // are ignored for this method.
                                factClient.taskRunner.execute(new RemoveIndividualTask(factClient, subject, listener, shouldNotify));
                                return response;
                            case "createIndividual":
                                // TextUtils.isEmpty treats null and "" alike, so either creates an
                                // individual from classUri alone. A non-empty individualUri goes
                                // to DataPropertyTask together with classUri.
                                if (TextUtils.isEmpty(request.individualUri)) {
                                    factClient.taskRunner.execute(new CreateIndividualTask(factClient, request.classUri, listener, shouldNotify));
                                    return response;
                                }
                                factClient.taskRunner.execute(new DataPropertyTask(factClient, request.individualUri, request.classUri, listener, shouldNotify));
                                return response;
                            default:
                                // An unknown method name yields an empty but non-null response,
                                // unlike a missing method, which yields null.
                                return response;
                        }
                    }
                }
                // Reached when method is null or when no fact client matches the client key.
                return null;
        }
    }
}
