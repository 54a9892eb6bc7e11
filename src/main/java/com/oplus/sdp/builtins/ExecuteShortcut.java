/*
 * Implements the executeShortcut rule head action. Each time a rule fires, it reads a shortcut id
 * and three flags from the rule's arguments. It then checks whether the current fire cause of the
 * shortcuts FireModel really depends on that rule, and if so queues a Shortcut record in
 * pendingRecords. The queue is cleared whenever KnowledgeManager reports a new shortcut fire
 * count, so it holds only the current firing round's records. Executed shortcut ids persist across
 * restarts as a semicolon-joined preference string, read back by the constructor and written by
 * saveExecutedShortcuts.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.enums.EnumHelper;
import com.oplus.sdp.fire.FireCause;
import com.oplus.sdp.fire.FireModel;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.rdf.model.InfModel;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import org.apache.jena.reasoner.TriplePattern;
import com.oplus.sdp.crypto.PreferenceUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import org.apache.jena.reasoner.rulesys.ClauseEntry;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.callback.StringConcat;
import kotlin.text.StringsKt;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

public final class ExecuteShortcut extends BuiltinRule {

  public static volatile ExecuteShortcut instance;
  public static final Lock lock = new Lock();

  /**
   * Fire count seen on the previous headAction call; starting at -1 makes the first call reset
   * pendingRecords and store the real count, unless that count is itself -1.
   */
  public int lastFireCount = -1;
  /**
   * Shortcut records queued during the current firing round, in insertion order; cleared when the
   * fire count changes.
   */
  public final LinkedHashSet<Shortcut> pendingRecords = new LinkedHashSet<>();

  /**
   * Ids read from the sp_key_executed_shortcuts preference and written back by
   * saveExecutedShortcuts; replaced as a whole in the constructor when a saved value exists.
   */
  public Set<Integer> executedShortcuts = new LinkedHashSet<>();

  public final LinkedHashSet<Shortcut> firedRules = new LinkedHashSet<>();

  /**
   * Ids of the recover records sent since each was last executed; ShortcutModel sends a recover record again only
   * after its id runs once more.
   */
  public final Set<Integer> recoveredIds = new LinkedHashSet<>();

  /**
   * Restores executedShortcuts from the preference, so "3;7" becomes {3, 7} in that order. Any
   * failure, such as a part that is not an integer, is caught and logged, and the field keeps its
   * initial empty set because it is assigned only after every part parses.
   */
  public ExecuteShortcut() {
    Object obj;
    try {
      String saved =
          PreferenceUtils.getString2(SdpApplication.appContext, "sp_key_executed_shortcuts", null);
      if (saved != null) {
        Iterable parts = StringsKt.split(saved, new String[] {";"}, false, 0);
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
          ids.add(Integer.valueOf(Integer.parseInt(part)));
        }
        this.executedShortcuts = CollectionsKt.toCollection(ids, new java.util.LinkedHashSet());
      }
      obj =
          SceneUtils.queryMetisInt(
              "ExecuteShortcut", "Recovered shortcuts success: " + this.executedShortcuts);
    } catch (Throwable e) {
      obj = ResultKt.createFailure(e);
    }

    // Unwraps the Kotlin Result: exception is non-null only when the try block threw, since obj
    // otherwise holds the log call's return value.
    Throwable exception = (obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null);
    if (exception != null) {
      SceneUtils.updateMetisValue(
          "ExecuteShortcut",
          MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("updateSp error: ")));
    }
  }

  @Override
  public void headAction(Node[] args, int length, RuleContext infGraph) {
    Node argNode;
    if (args == null) {
      SceneUtils.queryMetisStatus("ExecuteShortcut", "args or context is null");
    } else {
      String name = infGraph.getRule().getName();
      if (length < 4) {
        SceneUtils.queryMetisStatus(
            "ExecuteShortcut", StringConcat.concatStrings("no enough params: ", name));
      } else {
        argNode = getArg(0, args, infGraph);
        Integer id = ListFactory.toInteger(argNode);

        argNode = getArg(1, args, infGraph);
        Boolean isRecovered = (ListFactory.toBoolean(argNode));

        argNode = getArg(2, args, infGraph);
        Boolean isRepeat = (ListFactory.toBoolean(argNode));

        argNode = getArg(3, args, infGraph);
        Boolean sendExited = (ListFactory.toBoolean(argNode));
        if (id != null && isRecovered != null && isRepeat != null && sendExited != null) {
          // A changed fire count marks a new firing round, so the previous round's records are
          // dropped before this one is added.
          int currentFireCount = KnowledgeManager.getInstance().getShortcutFireCount();
          if (this.lastFireCount != currentFireCount) {
            this.pendingRecords.clear();
            this.lastFireCount = currentFireCount;
          }

          SceneUtils.queryMetisValue(
              "ExecuteShortcut",
              "id="
                  + id
                  + ", isRecovered="
                  + isRecovered
                  + ", isRepeat="
                  + isRepeat
                  + ", sendExited:"
                  + sendExited
                  + ", rule="
                  + name);

          InfModel fireModel =
              KnowledgeManager.getInstance().getInfModel("com.coloros.shortcuts");
          // The dependency check runs only when the shortcuts model is a FireModel; otherwise the
          // record is queued without any check.
          if (fireModel instanceof FireModel) {
            boolean isDependent = false;
            FireModel fm = (FireModel) fireModel;
            Rule rule = infGraph.getRule();
            // With no current cause, or a cause type other than the two handled below, isDependent
            // stays false and the shortcut is ignored.
            FireCause currentFireCause = fm.currentCause;
            if (currentFireCause != null) {
              switch (EnumHelper.ordinal(currentFireCause.type)) {
                // Fact-type cause: the rule depends on it when factTypeIndex lists that fact type
                // under the rule's name.
                case 0:
                  String ruleName = rule.getName();
                  if (ruleName != null) {
                    FactType causeFactType = FireModel.parseFactType(fm.currentCause.cause);
                    Map factTypeMap = (Map) fm.factTypeIndex.get(ruleName);
                    if (factTypeMap != null && factTypeMap.containsKey(causeFactType)) {
                      isDependent = true;
                      // Bluetooth causes are narrowed further: the string form of the cause detail
                      // must equal the literal object of some bTAddress triple pattern in the rule
                      // body.
                      if (causeFactType == FactType.BLUETOOTH_CONNECT_STATE) {
                        Object causeValue = fm.currentCause.detail;
                        if (causeValue == null) {
                          isDependent = false;
                          SceneUtils.queryMetisStatus(
                              "EnhancedInfModel", "Missing detail in FireCause");
                        } else {
                          String causeBtAddress = causeValue.toString();
                          Set<String> ruleBtAddresses;
                          if (rule.getBody() == null) {
                            ruleBtAddresses = null;
                          } else {
                            Set<String> btAddresses = new HashSet<>();
                            String predicateUri = Vocabulary.getCoreModelUri("bTAddress");
                            ClauseEntry[] clauses = rule.getBody();
                            int clauseCount = clauses.length;

                            for (int clauseIndex = 0; clauseIndex < clauseCount; ++clauseIndex) {
                              ClauseEntry clause = clauses[clauseIndex];
                              // Only triple patterns are inspected; other clause kinds are
                              // skipped, and a failure on one clause is logged without stopping
                              // the scan.
                              if (clause != null && clause instanceof TriplePattern) {
                                try {
                                  TriplePattern triple = (TriplePattern) clause;
                                  if (predicateUri.equals(triple.getPredicate().toString(null, false))) {
                                    Node objNode = triple.getObject();
                                    if (objNode instanceof Node_Literal) {
                                      String address = objNode.getLiteral().getLexicalForm();
                                      btAddresses.add(address);
                                    }
                                  }
                                } catch (Exception e) {
                                  SceneUtils.updateMetisValue(
                                      "EnhancedInfModel",
                                      MiscUtils.appendErrorMessage(
                                          e, ValueUtils.newStringBuilder("getBtAddressFromRule fail: ")));
                                }
                              }
                            }

                            ruleBtAddresses = btAddresses;
                          }

                          SceneUtils.queryMetisInt(
                              "EnhancedInfModel",
                              "ruleBtAddresses="
                                  + ruleBtAddresses
                                  + ", causeBtAddress="
                                  + causeBtAddress);
                          // A rule with no body gives null here, which counts as not dependent.
                          isDependent =
                              ruleBtAddresses != null && ruleBtAddresses.contains(causeBtAddress);
                        }
                      }
                    } else {
                      SceneUtils.queryMetisInt(
                          "EnhancedInfModel", "Not dependent fact type");
                    }
                  }
                  break;
                // Rule-chain cause: dependent only when the cause detail equals this rule's name.
                case 1:
                  String causeRuleName = rule.getName();
                  if (causeRuleName != null && causeRuleName.equals(fm.currentCause.detail)) {
                    isDependent = true;
                  }
              }
            }

            if (!isDependent) {
              SceneUtils.queryMetisStatus(
                  "ExecuteShortcut", "Fire cause is not rule dependency, ignore shortcut.");
              return;
            }
          }

          if (isRecovered) {
            boolean isRecovered1 = isRecovered;
            boolean isRepeat1 = isRepeat;
            boolean sendExited1 = sendExited;
            ArrayList sceneIds = new ArrayList();

            // Scene ids start after the four fixed arguments; arguments that do not convert to an
            // integer are skipped.
            for (int argIndex = 4; argIndex < args.length; ++argIndex) {
              Node node = getArg(argIndex, args, infGraph);
              Number sceneId = ListFactory.toInteger(node);
              if (sceneId != null) {
                sceneIds.add(sceneId.intValue());
              }
            }

            this.pendingRecords.add(
                new Shortcut(id, isRecovered1, isRepeat1, sendExited1, sceneIds));
          } else {
            // Records that are not recovered carry no scene id list.
            this.pendingRecords.add(new Shortcut(id, isRecovered, isRepeat, sendExited, null));
          }
        } else {
          SceneUtils.queryMetisStatus(
              "ExecuteShortcut", StringConcat.concatStrings("invalid params: ", name));
        }
      }
    }
  }

  /**
   * Inverse of the constructor's parsing: writes executedShortcuts joined by ';' with no prefix,
   * suffix or limit, so {3, 7} becomes "3;7". A failing write is logged, not thrown.
   */
  public final void saveExecutedShortcuts() {
    Object result;
    try {
      PreferenceUtils.putString2(
          SdpApplication.appContext,
          "sp_key_executed_shortcuts",
          CollectionsKt.joinToString(this.executedShortcuts, ";", "", "", -1, "...", null));
      result = Unit.INSTANCE;
    } catch (Throwable e) {
      result = ResultKt.createFailure(e);
    }
    Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
    if (exception != null) {
      SceneUtils.updateMetisValue(
          "ExecuteShortcut",
          MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("updateSp error: ")));
    }
  }

  @Override
  public String getName() {
    return "executeShortcut";
  }

  public static final class Lock {}
}
