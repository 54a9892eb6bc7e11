/*
 * Evaluates MVEL expressions from rules: in a body a Boolean result decides the match, and in a
 * head the run is submitted to EventHubBus as an ExpressionTask. The constructor prepares a
 * ParserContext of imported classes and a globals map holding appContext. evaluate checks the
 * arguments, consults a result cache that is reset whenever the KnowledgeManager fire count
 * changes, loads .mvel files, builds the variable map and then either calls runExpression directly
 * or hands the work to the task. runExpression compiles with the shared imports and runs against
 * the variables, turning any exception into a logged null.
 */
package com.oplus.sdp.builtins;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.oplus.apprecommend.AppRecommendManager;
import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.factstore.datacollect.common.eventrecord.EventRecordCollector;
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.GameServiceDataCollector;
import com.oplus.metis.v2.factstore.datacollect.memory.MemoryAdapter;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.AttractionsDataManager;
import com.oplus.metis.v2.factstore.datacollect.userprofile.DeepThinkerLabelClient;
import com.oplus.metis.v2.factstore.datacollect.userprofile.MeituanHabit;
import com.oplus.metis.v2.factstore.datacollect.userprofile.ScheduleDataCollector;
import com.oplus.metis.v2.manager.MaoTuYingRequestManager;
import com.oplus.metis.v2.net.StartServiceClient;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.permission.broadcast.SendPermissionIntent;
import com.oplus.metis.v2.scene.SceneEventNotifier;
import com.oplus.metis.v2.sceneservice.SceneServiceProvider;
import com.oplus.metis.v2.thirdparty.appusagetime.AppUsageTimeAdapter;
import com.oplus.metis.v2.thirdparty.health.HealthAdapter;
import com.oplus.metis.v2.thirdparty.healthservice.HealthServiceAdapter;
import com.oplus.metis.v2.thirdparty.weather.WeatherAdapter;
import com.oplus.metis.v2.thirdparty.weather.WeatherDestination;
import com.oplus.metis.v2.util.ContentProviderUtil;
import com.oplus.metis.v2.util.PermissionUtilsKt;

import com.oplus.sdp.appinstall.AppSwitchDataCollector;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import org.mvel2.ast.ASTNode;
import org.mvel2.compiler.CompiledExpression;
import org.mvel2.compiler.ExecutableStatement;
import org.mvel2.compiler.ExpressionCompiler;
import org.mvel2.MVEL;
import org.mvel2.ParserContext;
import org.mvel2.util.ParseTools;
import org.mvel2.integration.impl.CachingMapVariableResolverFactory;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.mdp2.MdpUtils;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.oplus.sdp.worker.ExpressionTask;

import java.util.HashMap;
import java.util.Map;

import org.apache.jena.graph.Node;

/**
 * Runs an expression, given inline or as a ".mvel" file name, with the key/value pairs that
 * follow it as variables. Results are cached per rule fire count.
 */
public final class ExecuteExpression extends BuiltinRule {
    /**
     * -1 marks that no fire count has been seen yet; evaluate compares it with the current count
     * to decide when resultCache is stale.
     */
    public int lastFireCount = -1;
    /**
     * Keys are Integer hashes of the expression literal joined with the fire count; the map holds
     * results for the current fire count only.
     */
    public HashMap resultCache = new HashMap();
    /**
     * Class names registered here can be used unqualified in expressions; for example,
     * WeatherAdapter refers to that adapter class.
     */
    public final ParserContext typeRegistry;
    /**
     * Copied into a fresh map on each evaluate, so per-call variables never leak back into these
     * defaults.
     */
    public HashMap globals;

    public ExecuteExpression() {
        ParserContext registry = new ParserContext();
        registry.addImport("FactCollectorFacade", FactCollectorFacade.class);
        registry.addImport("HealthServiceAdapter", HealthServiceAdapter.class);
        registry.addImport("HealthAdapter", HealthAdapter.class);
        registry.addImport(SdpApplication.class.getSimpleName(), SdpApplication.class);
        registry.addImport("FactType", FactType.class);
        registry.addImport("ScheduleDataCollector", ScheduleDataCollector.class);
        registry.addImport("AppUsageTimeAdapter", AppUsageTimeAdapter.class);
        registry.addImport(Bundle.class.getSimpleName(), Bundle.class);
        registry.addImport(AppSwitchDataCollector.class.getSimpleName(), AppSwitchDataCollector.class);
        registry.addImport("WeatherAdapter", WeatherAdapter.class);
        registry.addImport(DateUtils.class.getSimpleName(), DateUtils.class);
        registry.addImport("MeituanHabit", MeituanHabit.class);
        registry.addImport("StartServiceClient", StartServiceClient.class);
        registry.addImport("SendPermissionIntent", SendPermissionIntent.class);
        registry.addImport("PermissionUtilsKt", PermissionUtilsKt.class);
        registry.addImport("EventRecordCollector", EventRecordCollector.class);
        registry.addImport("AttractionsDataManager", AttractionsDataManager.class);
        registry.addImport("GameServiceDataCollector", GameServiceDataCollector.class);
        registry.addImport("SceneServiceProvider", SceneServiceProvider.class);
        registry.addImport("WeatherDestination", WeatherDestination.class);
        registry.addImport("MaoTuYingRequestManager", MaoTuYingRequestManager.class);
        registry.addImport("AppRecommendManager", AppRecommendManager.class);
        registry.addImport("SceneEventNotifier", SceneEventNotifier.class);
        registry.addImport("ContentProviderUtil", ContentProviderUtil.class);
        registry.addImport("DeepThinkerLabelClient", DeepThinkerLabelClient.class);
        registry.addImport("MemoryAdapter", MemoryAdapter.class);
        this.typeRegistry = registry;
        HashMap hashMap = new HashMap();
        this.globals = hashMap;
        hashMap.put("appContext", SdpApplication.instance);
    }

    @Override
    public final String getName() {
        return "executeExpression";
    }

    @Override
    public final boolean bodyCall(Node[] nodeArr, int length, RuleContext infGraphOps) {
        // Only a synchronous Boolean result can pass; null from errors, asynchronous runs or .mvel
        // files, and any non-Boolean value make the body fail.
        Object evaluate = evaluate(nodeArr, infGraphOps, false);
        if (evaluate instanceof Boolean) {
            return ((Boolean) evaluate).booleanValue();
        }
        return false;
    }

    @Override
    public final void headAction(Node[] nodeArr, int length, RuleContext infGraphOps) {
        // Runs asynchronously, and the return value is dropped.
        evaluate(nodeArr, infGraphOps, true);
    }

    public final Object evaluate(Node[] nodeArr, RuleContext infGraphOps, boolean async) {
        int length = nodeArr.length;
        String ruleName = infGraphOps.getRule().getName();
        // Arguments are the expression followed by key/value pairs, so the count must be odd: 3
        // means one pair, while 4 is rejected.
        if (length % 2 == 0) {
            SceneUtils.queryMetisStatus("ExecuteExpression", String.format("[%s] Invalid parameters.", ruleName));
            return null;
        }
        Node expressionNode = getArg(0, nodeArr, infGraphOps);
        if (!(expressionNode instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("ExecuteExpression", String.format("[%s] Expression should be a string.", ruleName));
            return null;
        }
        int fireCount = KnowledgeManager.getInstance().getFireCount();
        if (fireCount != this.lastFireCount) {
            this.resultCache.clear();
            this.lastFireCount = fireCount;
        }
        String expression = expressionNode.getLiteralValue().toString();
        // The key uses the literal as written, before any file is read; for example, "a.mvel" at
        // fire count 7 is keyed by "a.mvel7".hashCode(). A repeat within the same fire count
        // returns the cached value without running again.
        int hashCode = (expression + fireCount).hashCode();
        if (this.resultCache.containsKey(hashCode)) {
            SceneUtils.queryMetisStatus("ExecuteExpression", String.format("[%s] Duplicated execution: %s", ruleName, expression));
            return this.resultCache.get(hashCode);
        }
        int lastIndexOf = expression.lastIndexOf(".");
        // Any text whose part after the last dot equals mvel, ignoring case, such as rule.MVEL, is
        // treated as a file name; x.y stays an inline expression.
        boolean fromFile = lastIndexOf != -1 && expression.substring(lastIndexOf + 1).equalsIgnoreCase("mvel");
        if (fromFile) {
            expression = MdpUtils.readFileAsString("mvel", expression);
        }
        Object result = null;
        // A file that could not be read leaves expression null, which is logged and cached as
        // null.
        if (expression == null) {
            SceneUtils.queryMetisStatus("ExecuteExpression", String.format("[%s] Invalid mvel expression or file.", ruleName));
        } else {
            HashMap hashMap = new HashMap(this.globals);
            // Pairs start at index 1: arguments 1 and 2, then 3 and 4, and so on. A later pair
            // with the same key overwrites an earlier one and any global of that name.
            for (int index = 1; index < length; index += 2) {
                Node keyNode = getArg(index, nodeArr, infGraphOps);
                Node valueNode = getArg(index + 1, nodeArr, infGraphOps);
                if (keyNode instanceof Node_Literal) {
                    // Literal values are passed as their Java value, and other nodes by URI.
                    hashMap.put(keyNode.getLiteralValue().toString(), valueNode instanceof Node_Literal ? valueNode.getLiteralValue() : valueNode.getURI());
                } else {
                    // A non-literal key skips only that pair; the remaining pairs are still added.
                    SceneUtils.queryMetisStatus("ExecuteExpression", String.format("[%s] Invalid key-value pair", ruleName));
                }
            }
            // Expressions loaded from files always run asynchronously.
            if (async || fromFile) {
                async = true;
            }
            SceneUtils.queryMetisValue("ExecuteExpression", String.format("Execute expression, isAsync=%s: %s", Boolean.valueOf(async), expression));
            if (async) {
                // The task receives this instance, the expression and the variables; its result is
                // not returned here, so the caller gets null.
                EventHubBus.INSTANCE.submit(new ExpressionTask(this, expression, hashMap, 1));
            } else {
                result = runExpression(expression, hashMap);
            }
        }
        // Failed and asynchronous runs are cached as null as well.
        this.resultCache.put(hashCode, result);
        return result;
    }

    public final Object runExpression(String expression, Map<String, Object> map) {
        try {
            ParserContext typeRegistry = this.typeRegistry;
            boolean enabled = MVEL.INVOKED_METHOD_EXCEPTIONS_BUBBLE;
            // Compiling against typeRegistry makes the imported class names resolvable; a syntax
            // error throws and is caught below.
            CompiledExpression compiled = new ExpressionCompiler(expression, typeRegistry).compile();
            ExecutableStatement executable = compiled;
            Object[] defaultArgs = ParseTools.EMPTY_OBJ_ARR;
            // A single-node expression may be replaced by an optimized executable.
            if (!compiled.isImportInjectionRequired() && compiled.getParserConfiguration().isAllowBootstrapBypass()) {
                ASTNode firstNode = compiled.getFirstNode();
                if (firstNode != null && firstNode.nextASTNode == null) {
                    executable = (ExecutableStatement) ParseTools.optimizeTree(compiled);
                }
            }
            CachingMapVariableResolverFactory resolver = new CachingMapVariableResolverFactory(map);
            try {
                // The null context object means names resolve only through the resolver, that is,
                // through the globals and the pairs.
                return executable.getValue(null, resolver);
            } finally {
                // externalize writes the resolver's cached variables back into map, and the
                // finally block does this even when evaluation throws.
                resolver.externalize();
            }
        } catch (Exception e) {
            // Any compile or runtime exception is logged with its message and turned into null,
            // which bodyCall treats as no match.
            SceneUtils.queryMetisStatus("ExecuteExpression", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("Execute error: ")));
            return null;
        }
    }
}
