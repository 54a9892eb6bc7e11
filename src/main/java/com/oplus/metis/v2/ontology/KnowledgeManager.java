/*
 * Keeps the device's core knowledge graph: a base ontology from assets plus per-use-case sub
 * models, with forward-rule inference over it. Sub models arrive by registration (from a URI or a
 * string), from the file backup, or from the database. Every change to the sub model map is
 * written back through TdbBackupUtils. Fire requests are debounced and throttled through
 * FireScheduler's handler tasks before the inference runs. A full fire rebinds the inference model
 * under the core model's write lock, publishes new and exited intents through SceneIntentManager,
 * and then applies the buffered triple changes and once-property clean-up. initModel must run
 * before initInfModel, and both must run before any fire does work.
 */
package com.oplus.metis.v2.ontology;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.fact.FactClientImpl;
import com.oplus.metis.v2.scene.SceneEventNotifier;
import com.oplus.metis.v2.scene.SceneIntentManager;
import com.oplus.metis.v2.scene.SceneTravellingAdapter;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.builtins.AddIfNotExistBuffer;
import com.oplus.sdp.builtins.AddPendingBuffer;
import com.oplus.sdp.builtins.RemoveIntentBuiltin;
import com.oplus.sdp.builtins.RemoveTripleBuiltin;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.CostStatistics;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.fence.LocationFenceManager;
import com.oplus.sdp.fence.LocationFenceStore;
import com.oplus.sdp.fire.DataMasker;
import com.oplus.sdp.fire.FireCause;
import com.oplus.sdp.fire.FireModel;
import com.oplus.sdp.fire.OntologyRegistrar;
import com.oplus.sdp.entity.Ontology;
import com.oplus.sdp.reasoner.ReasoningGraph;
import com.oplus.sdp.fire.ShortcutModel;
import com.oplus.sdp.fire.TdbBackupUtils;
import com.oplus.sdp.expansion.ValidityFilter;
import com.oplus.sdp.gamemode.GameModeObserver;
import org.apache.jena.graph.Triple;
import org.apache.jena.graph.Graph;
import org.apache.jena.rdf.model.impl.InfModelImpl;
import org.apache.jena.rdf.model.StmtIterator;
import com.oplus.sdp.log2.SceneUtils;
import android.util.Log;
import com.oplus.sdp.diagnostics.OifaceBindUtils;
import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.ontology.OntProperty;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.persistence.OntologyInsertTask;
import com.oplus.sdp.policy.PolicyRegistry;
import com.oplus.sdp.publish.IntentPublisher;
import com.oplus.sdp.raw.RawModel;
import org.apache.jena.rdf.model.InfModel;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFList;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.shared.Lock;
import org.apache.jena.reasoner.rulesys.GenericRuleReasoner;
import org.apache.jena.reasoner.InfGraph;
import com.oplus.sdp.statistics.StatisticsTask;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.dispatcher.DelayedDispatcher;
import com.oplus.sdp.schedule.FireScheduler;
import com.oplus.sdp.metisstats.DailyStatisticsRecorder;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.crypto2.DelayedDispatchTask;
import com.oplus.sdp.worker.FlagHolder;
import com.oplus.sdp.worker.OntologyUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.jena.reasoner.rulesys.Rule;

/**
 * Responsibility:
 * 1. Parse OWL File.
 * 2. Register new Models and remove existing ones.
 * 3. Run inference on the Core Model.
 *
 *           | -- Core Model
 *           | -- client Model 1
 *  Raw Model| -- client Model 2
 *           | -- client Model 3
 *
 * Sub Models are backed up to files and their ontology strings are persisted separately.
 */
public class KnowledgeManager {
    private static final String                         TAG                       = "KnowledgeManager";

    /**
     * System property read once in initModel; when true, fire(boolean) skips the fire-count and
     * monkey throttle.
     */
    private static final String                         FIRE_MODE_PROPERTY        = "debug.metis.fire.mode";

    private static final String                         OWL_FILE_LANG_TURTLE      = "TURTLE";
    private static final String                         ONTOLOGY_FILE             = "metis-core.owl";

    /**
     * Eager singleton; the constructor is private, so getInstance is the only way to reach the
     * models.
     */
    private static final KnowledgeManager                sInstance                = new KnowledgeManager();
    private Context                                      mContext;

    /**
     * Set once by initModel and never replaced; sub models are attached to it as imports, so its
     * graph is the union the reasoners see.
     */
    private OntModel                                        mCoreModel;
    /**
     * Filled by getOnceDataProperty at init; statements using these properties are removed after
     * each full fire by resetOnceDataProperty.
     */
    private List<OntProperty>                           mOnceDataProperties       = new ArrayList<>();
    /**
     * Filled by getOnceObjectProperty at init; after each full fire their statements and the
     * objects' own properties are removed.
     */
    private List<OntProperty>                           mOnceObjectProperties     = new ArrayList<>();
    /**
     * Keyed by useCaseId; every add or remove here is followed by a full save of the map so the
     * backup matches.
     */
    private Map<String, OntModel>                          mSubModelMap              = new HashMap<>();

    /**
     * 服务启动一段时间之后才可以Fire.
     */
    private long                                         mDelayBeforeTimeStamp     = SystemClock.elapsedRealtime();

    /**
     * Built by initInfModel; while null, fire(boolean) returns right after stamping lastFireTime.
     */
    private InfModel                                    mCoreInfModel;
    /**
     * Created lazily by getInfModel for the shortcuts store id; while null, fireShortcut does
     * nothing.
     */
    private FireModel shortcutInfModel;

    private static final long                           MILLIS_PER_SEC            = 1000L;

    /**
     * Chunk size for dumpInTree's log output, so each log call carries at most 3000 characters.
     */
    private static final int                             LOG_MAX_LENGTH            = 3000;
    /**
     * Stands in for newlines so each dumped chunk is logged as a single line.
     */
    private static final String                         NEWLINE_TEXT              = "@/n@";
    /**
     * Counts full inferences only; shortcut fires are counted separately by the shortcut model.
     */
    private int                                          mFireCount;
    private boolean                                      debugFireMode             = false;

    /**
     * Start of the current throttle window in elapsed realtime; 0 means no throttled fire has
     * happened since start.
     */
    private long                                        lastRestrainDefaultFireTime = 0L;

    private KnowledgeManager() {}

    /** Runs a task on the manager's models. */
    public static void runTask(KnowledgeManager manager, com.oplus.sdp.knowledge.KnowledgeTask task) {
        // Hands the singleton to a task so code outside this class can run steps against the
        // models.
        task.run(manager);
    }

    public static KnowledgeManager getInstance() {
        return sInstance;
    }

    // 多个Fire的时候，同一个时间就触发一次Fire就可以。
    public void emergencyFire(final String reason, final FireCause fireCause) {
        SceneUtils.queryMetisInt(TAG, "emergency fire: " + reason);
        fireShortcut(fireCause);
        FireScheduler fireScheduler = FireScheduler.Holder.instance;
        long lastFireTime = fireScheduler.lastFireTime;
        long now = SystemClock.elapsedRealtime();
        // The delay is getDelayInferenceTime while either flag is set, and getFireDefaultInterval
        // otherwise.
        long needDelay = (FlagHolder.Holder.getInstance().enabled || FlagHolder.Holder.getInstance().ready)
            ? AppConfigUtil.loadApplicationConfiguration().getDelayInferenceTime()
            : AppConfigUtil.loadApplicationConfiguration().getFireDefaultInterval();
        SceneUtils.queryMetisInt(TAG, "fire, needDelay:" + FlagHolder.Holder.getInstance().enabled
            + " isProcessStart: " + FlagHolder.Holder.getInstance().ready);

        if (fireScheduler.handler.hasCallbacks(fireScheduler.delayFireTask)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("emergency fire: ").append(reason).append("_Merged");
            SceneUtils.queryMetisInt(TAG, stringBuilder.toString());
            MetisStatistics.scheduleStatisticTask(reason + "_Merged");
        } else {
            long delayTime = 0;
            // Example: needDelay 3000 ms and the last fire 1000 ms ago gives delayTime 2000. If
            // 3000 ms or more have passed, delayTime is 0 and the fire is queued at once.
            if (now - lastFireTime >= needDelay) {
                delayTime = 0;
            } else {
                // Uses a fresh clock read, so the time spent since now was taken is also
                // subtracted.
                delayTime = needDelay - (SystemClock.elapsedRealtime() - lastFireTime);
            }
            fireScheduler.delayFire(delayTime);
            SceneUtils.queryMetisInt(TAG, "emergency fire: " + reason + ",delayMills: " + delayTime);
            MetisStatistics.scheduleStatisticTask(reason);
        }
    }

    /**
     * Same debounce as emergencyFire, but it keys on defaultFireTask and posts that task directly.
     * A queued delayFireTask therefore does not merge a normal fire request.
     */
    public void fire(final String reason, final FireCause fireCause) {
        fireShortcut(fireCause);
        long now = SystemClock.elapsedRealtime();
        long needDelay = (FlagHolder.Holder.getInstance().enabled || FlagHolder.Holder.getInstance().ready)
            ? AppConfigUtil.loadApplicationConfiguration().getDelayInferenceTime()
            : AppConfigUtil.loadApplicationConfiguration().getFireDefaultInterval();
        SceneUtils.queryMetisInt(TAG, "fire, needDelay:" + FlagHolder.Holder.getInstance().enabled
            + " isProcessStart: " + FlagHolder.Holder.getInstance().ready);
        FireScheduler fireScheduler = FireScheduler.Holder.instance;
        if (fireScheduler.handler.hasCallbacks(fireScheduler.defaultFireTask)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("fire: ").append(reason).append("_Merged");
            SceneUtils.queryMetisInt(TAG, stringBuilder.toString());
            MetisStatistics.scheduleStatisticTask(reason + "_Merged");
        } else {
            // Posting with 0 still goes through the handler, so the fire runs on the handler's
            // thread, never inline.
            if (now - fireScheduler.lastFireTime >= needDelay) {
                fireScheduler.handler.postDelayed(fireScheduler.defaultFireTask, 0);
            } else {
                long delayTime = needDelay - (SystemClock.elapsedRealtime() - fireScheduler.lastFireTime);
                fireScheduler.handler.postDelayed(fireScheduler.defaultFireTask, delayTime);
            }
            SceneUtils.queryMetisInt(TAG, "fire: " + reason);
            MetisStatistics.scheduleStatisticTask(reason);
        }
    }

    /**
     * Register ontology from URI.
     *
     * @return 1001-running well,1004-invalid useCaseId,1006-file not exist,1007-parse owl with IO errors
     */
    public int registerOntology(String useCaseId, Uri uri, boolean persist) {
        // Parses Turtle from a content URI into a fresh model and hands it to the private overload
        // for checks and registration. Its result code is returned unchanged.
        RawModel model = new RawModel(OntModelSpec.OWL_MEM);

        // disable auto inference for loading ontology modle from scratch
        model.getConfig().autoInference = false;

        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            model.read(in, "", OWL_FILE_LANG_TURTLE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 1006;
        } catch (IOException e) {
            e.printStackTrace();
            return 1007;
        }

        return registerOntology(useCaseId, model, persist);
    }

    /**
     * Register ontology from string.
     *
     * @return 1001-running well,1004-invalid useCaseId,1007-parse owl with IO errors, 1009-already exist
     */
    public int registerOntology(String useCaseId, String ontologyStr, boolean persist) {
        // Create one model
        RawModel model = new RawModel(OntModelSpec.OWL_MEM);

        //disable auto inference for loading ontology modle from scratch
        model.getConfig().autoInference = false;

        // The string is read as UTF-8 bytes; a Turtle syntax error is not an IOException and is
        // not turned into a code here.
        try (InputStream in = new ByteArrayInputStream(ontologyStr.getBytes(StandardCharsets.UTF_8))) {
            model.read(in, "", OWL_FILE_LANG_TURTLE);
        } catch (IOException e) {
            e.printStackTrace();
            return 1007;
        }

        int ret = registerOntology(useCaseId, model, persist);
        // The text is stored only when registration returned 1001 and persist is set. A rejected
        // or duplicate ontology is never written to the database.
        if (1001 == ret && persist) {
            persistOntology(useCaseId, ontologyStr);
        }
        return ret;
    }

    /**
     * Register sub model，add it to Core Model as import, add to subModel Map of this.
     * 注册业务ontology子模块
     *
     * @return 1001(success),1002(params2:invalid namespace),1004(params1:invalid useCaseId),1005(params2:invalid model),1009(already exist)
     */
    private int registerOntology(String useCaseId, OntModel subModel, boolean persist) {
        // Checks run in order: model, id, namespace, then duplicate. The first failing one decides
        // the code, so an empty id with a null model returns 1005.
        if (subModel == null) {
            SceneUtils.updateMetisValue(TAG, "panta-sugg-", "Invalid model");
            return 1005;
        }

        if (useCaseId == null || useCaseId.length() == 0) {
            SceneUtils.updateMetisValue(TAG, "panta-sugg-", "Invalid pkgName");
            return 1004;
        }

        if (!checkModelNameSpace(subModel, useCaseId)) {
            return 1002;
        }

        // An existing entry is never replaced; callers must unregisterOntology first to swap a use
        // case's ontology.
        if (mSubModelMap.containsKey(useCaseId)) {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", useCaseId + " ontology already existed, skip register!");
            return 1009;
        }

        // Should register in Core Model
        mCoreModel.addSubModel(subModel, false);
        mSubModelMap.put(useCaseId, subModel);

        // The whole map is saved after each registration, not just the new entry.
        TdbBackupUtils.INSTANCE.saveModels(mContext.getFilesDir(), mSubModelMap);

        return 1001;
    }

    /**
     * Loads the base ontology and restores sub models; it must run before initInfModel and any
     * fire.
     */
    public void initModel(Context context) {
        // Makes repeat calls no-ops; the context from the first call is kept.
        if (mCoreModel != null) {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "Already init Core Model");
            return;
        }
        mContext = context;
        // Create a model
        RawModel rawModel = new RawModel(OntModelSpec.OWL_MEM);
        // Assigned before reading, so a failed read still leaves a non-null core model and later
        // calls return at the guard above.
        mCoreModel = rawModel;

        // disable auto inference for loading ontology modle from scratch
        rawModel.getConfig().autoInference = false;
        debugFireMode = AppInfoUtils.getBooleanProperty(FIRE_MODE_PROPERTY);

        // Read ontology file
        try {
            // initSubModel runs before the once-property scans, so those scans also see statements
            // in restored sub models. An IOException skips all three steps.
            mCoreModel.read(mContext.getAssets().open(ONTOLOGY_FILE), "", OWL_FILE_LANG_TURTLE);
            initSubModel();
            getOnceDataProperty();
            getOnceObjectProperty();
        } catch (IOException e) {
            SceneUtils.updateMetisValue(TAG, "panta-sugg-", "Load OWL file error: " + e.getMessage());
        }
    }

    /**
     * Fire inference.
     */
    public void fire() {
        fire(false);
    }

    public void emergencyFire() {
        fire(true);
    }

    public void fire(FireCause cause) {
        fire(cause, false);
    }

    public void emergencyFire(FireCause cause) {
        fire(cause, true);
    }

    /**
     * With a cause of type 2 whose detail key prefix is the shortcuts package, only the shortcut
     * model fires. Other type-2 causes run only the full fire. Every other cause, including null,
     * runs both.
     */
    private void fire(FireCause cause, boolean emergency) {
        SceneUtils.queryMetisValue(TAG, "Fire: cause=" + cause + ", isEmergency=" + emergency);
        if (cause != null && cause.type == 2) {
            if ("com.coloros.shortcuts".equals(RuleNodeUtil.keyPrefix(cause.detail))) {
                // 只fire小助手规则
                fireShortcut(cause);
            } else {
                fire(emergency);
            }
        } else {
            fireShortcut(cause);

            fire(emergency);
        }
    }

    @SuppressLint("DefaultLocale")
    private void fire(boolean emergency) {
        SceneUtils.queryMetisStatus(TAG, "Fire: isEmergency is " + emergency + "  debugFireMode = " + debugFireMode);
        long currentTime = SystemClock.elapsedRealtime();
        FireScheduler fireScheduler = FireScheduler.Holder.instance;
        // Stamped before any gate, so even a blocked attempt pushes back the debounce window that
        // fire(String, FireCause) and emergencyFire measure from.
        fireScheduler.lastFireTime = currentTime;

        if (mCoreInfModel == null) {
            SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "Fire: mCoreInfModel is null");
            return;
        }

        // Runs before the null and rule gates, so a fact-driven fire saves the sub models even
        // when no inference follows.
        if (shouldBackup()) {
            SceneUtils.queryMetisInt(TAG, "panta-sugg-", "TDB backup for sub model for data updated.");
            TdbBackupUtils.INSTANCE.saveModels(mContext.getFilesDir(), mSubModelMap);
        }

        // 规则加载后，即可fire
        if (!(com.oplus.metis.v2.rule.RuleManager.getInstance(mContext).loaded
                && com.oplus.metis.v2.rule.RuleManager2.getInstance(mContext).initialized)) {
            SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "Fire: core or client rules is not loaded, just return;");
            return;
        }

        // Game mode simply drops the request; no retry is scheduled here.
        if (GameModeObserver.getGameMode().equals("1")) {
            SceneUtils.queryMetisInt(TAG, "panta-sugg-", "Fire: isGameMode, not fire");
            return;
        }

        long needDelay = mDelayBeforeTimeStamp - SystemClock.elapsedRealtime();
        // Example: after setDelaySec(5) at t=10000 ms, a fire at t=12000 gets needDelay 3000 and
        // is reposted for 3000 ms later.
        if (needDelay > 0) {
            SceneUtils.queryMetisStatus(TAG, "Fire: is camera or other app first enter, delay fire after " + needDelay + "ms");
            fireScheduler.delayFire(needDelay);
            return;
        }

        // Emergency and debug fires bypass this throttle; other fires are limited to one per
        // getFireInterval seconds once the stored daily count passes the threshold or a monkey
        // test runs.
        if (!emergency && !debugFireMode) {
            SharedPreferences preferences = DailyStatisticsRecorder.getPreferences();
            int totalFireCount = 0;
            if (preferences != null) {
                try {
                    totalFireCount = preferences.getInt("total_fire_count", 0);
                } catch (ClassCastException e) {
                    Logger2.error("DailyStatisticsRecorder", "getDailyStatisticCount fail due to ClassCastException");
                    totalFireCount = 0;
                }
            }
            if (totalFireCount > AppConfigUtil.loadApplicationConfiguration().getFireCntThreshold()
                    || PackageUtils.isMonkeyRunning(mContext)) {
                // The first throttled request opens the window and only schedules a run a full
                // interval later; it does not fire now.
                if (lastRestrainDefaultFireTime == 0L) {
                    lastRestrainDefaultFireTime = currentTime;
                    SceneUtils.queryMetisStatus(TAG, "Fire: isGameMode or isRestrainFireMode is true,first delay time:"
                        + (AppConfigUtil.loadApplicationConfiguration().getFireInterval() * MILLIS_PER_SEC));
                    fireScheduler.handler.postDelayed(fireScheduler.defaultFireTask,
                        AppConfigUtil.loadApplicationConfiguration().getFireInterval() * MILLIS_PER_SEC);
                    return;
                }
                // Example: interval 30 s, window opened at t=100000 ms. A request at t=110000 is
                // inside the window and is queued or dropped. A request at t=130000 falls through
                // and fires.
                if (currentTime - lastRestrainDefaultFireTime
                        < AppConfigUtil.loadApplicationConfiguration().getFireInterval() * MILLIS_PER_SEC) {
                    //如果已经触发过fire,并且fire任务已经加入处理队列的话，直接退出
                    if (!fireScheduler.handler.hasCallbacks(fireScheduler.defaultFireTask)
                        && !fireScheduler.handler.hasCallbacks(fireScheduler.delayFireTask)) {
                        lastRestrainDefaultFireTime = currentTime;
                        SceneUtils.queryMetisStatus(TAG, "Fire: isGameMode or isRestrainFireMode is true,delay time:"
                            + (AppConfigUtil.loadApplicationConfiguration().getFireInterval() * MILLIS_PER_SEC));
                        fireScheduler.handler.postDelayed(fireScheduler.defaultFireTask,
                            AppConfigUtil.loadApplicationConfiguration().getFireInterval() * MILLIS_PER_SEC);
                    } else {
                        MetisStatistics.scheduleStatisticTask("ignore_fire_count");
                        SceneUtils.queryMetisStatus(TAG, "Fire: isGameMode or isRestrainFireMode is true,already has delay task,return");
                    }
                    return;
                }
            }
        }

        // A real fire restarts the throttle window, so the next throttled request is measured from
        // here.
        lastRestrainDefaultFireTime = currentTime;
        // This run covers whatever the queued delay, default, schedule and timer tasks would do,
        // so they are cancelled to avoid a second fire right after.
        if (fireScheduler.handler.hasCallbacks(fireScheduler.delayFireTask)) {
            SceneUtils.queryMetisValue("JenaHandlerHelper", "remove delay fire task");
            fireScheduler.handler.removeCallbacks(fireScheduler.delayFireTask);
        }
        if (fireScheduler.handler.hasCallbacks(fireScheduler.defaultFireTask)) {
            SceneUtils.queryMetisValue("JenaHandlerHelper", "remove default delay fire task");
            fireScheduler.handler.removeCallbacks(fireScheduler.defaultFireTask);
        }
        if (fireScheduler.handler.hasCallbacks(fireScheduler.scheduleFireTask)) {
            SceneUtils.queryMetisValue("JenaHandlerHelper", "remove mScheduleAndMeetingFireTask delay fire task");
            fireScheduler.handler.removeCallbacks(fireScheduler.scheduleFireTask);
        }
        if (fireScheduler.handler.hasCallbacks(fireScheduler.timerFireTask)) {
            SceneUtils.queryMetisValue("JenaHandlerHelper", "remove TimerTrigger delay fire task");
            fireScheduler.handler.removeCallbacks(fireScheduler.timerFireTask);
        }
        beforeFire();
        OifaceBindUtils.bindTask();
        long fireStartTime = System.currentTimeMillis();
        // The counter goes up before inference, so it also counts a run whose rebind threw.
        SceneUtils.queryMetisInt(TAG, "panta-sugg-", String.format("Fire: count=%d", ++mFireCount));
        // Only a NullPointerException is absorbed here. After it, intents are still dispatched and
        // afterFire still runs.
        // The collectors write facts from their own threads under the core model's lock, so the
        // inference and the clean-up after it hold that lock too.
        mCoreModel.enterCriticalSection(Lock.WRITE);
        try {
            // rebind resets the RETE engine on the current graph and prepare runs the forward
            // rules over it.
            mCoreInfModel.rebind();
            mCoreInfModel.prepare();
        } catch (NullPointerException e) {
            SceneUtils.updateMetisValue(TAG, "panta-sugg-", "rebindModel exception, it has been handled:" + e);
        } finally {
            mCoreModel.leaveCriticalSection();
        }
        long fireEndTime = System.currentTimeMillis();
        long fireTime = fireEndTime - fireStartTime;
        SceneUtils.queryMetisInt(TAG, "panta-sugg-", String.format("Fire takes %d milliseconds.", fireTime));
        CostStatistics.record(fireTime, "fire");

        // Dispatch intents produced by this fire
        SceneIntentManager manager = SceneIntentManager.Companion.getInstance();
        // The nested block below locks the same monitor again, which is reentrant and takes no
        // extra lock.
        synchronized (manager) {
            ArrayList<IntentDataDTO> publishedIntents = new ArrayList<>();
            ArrayList<IntentDataDTO> intentList = new ArrayList<>();
            // The candidate list is extra intents (when the feature is supported), then pending
            // intents without duplicates, then recalled travelling intents.
            if (MetisUtils.isFeatureSupported()) {
                intentList.addAll(manager.getExtraIntents());
            }
            ArrayList<IntentDataDTO> pendingIntents;
            synchronized (manager) {
                pendingIntents = new ArrayList<>();
                // containsIntent with false is used to drop duplicates within the pending set
                // before they join the list.
                for (IntentDataDTO dto : manager.mPendingIntentSet) {
                    if (!SceneIntentManager.containsIntent(dto, pendingIntents, false)) {
                        pendingIntents.add(dto);
                    }
                }
            }
            intentList.addAll(pendingIntents);
            intentList.addAll(SceneTravellingAdapter.recallTravellingIntent());
            for (IntentDataDTO dto : intentList) {
                // a non-repeatable intent that was already published last time is skipped
                if (!dto.getIntent().getRepeatable() && !dto.getIntent().isExited()
                        && SceneIntentManager.containsIntent(dto, manager.mLastIntentDataSet, true)) {
                    continue;
                }
                publishedIntents.add(dto);
            }
            // Missed intents were active last time but are absent now. Example: last {A,B}, now
            // {B,C} gives missed {A}.
            List<IntentDataDTO> missedIntents = CollectionsKt.toCollection(CollectionsKt.minus(manager.mLastIntentDataSet, intentList), new java.util.ArrayList());
            Log.println(4, manager.mTag, "mLastIntentDataSet: " + manager.mLastIntentDataSet);
            Log.println(4, manager.mTag, "intentList: " + intentList);
            Log.println(4, manager.mTag, "missedIntent: " + missedIntents);
            for (IntentDataDTO dto : missedIntents) {
                Long sceneId = dto.getIntent().getSceneId();
                // A null scene id counts as having an active scene; otherwise an empty active list
                // for that scene means none is active.
                boolean noActiveScene = sceneId != null
                        ? SceneEventNotifier.INSTANCE.getActiveFullSceneIdList(sceneId).isEmpty()
                        : false;
                // A missed intent gets an exited copy when it asks for one or its scene is no
                // longer active, unless an equal intent is already being published.
                if ((dto.getIntent().getSendExitedIntent() || noActiveScene)
                        && !SceneIntentManager.containsIntent(dto, publishedIntents, false)) {
                    IntentDataDTO exitedIntent = SceneIntentManager.copyIntent(dto);
                    // The copy is marked exited, not the stored original, so the DTO in the last
                    // set is left unchanged.
                    exitedIntent.getIntent().setExited(true);
                    SceneUtils.queryMetisValue(manager.mTag, "miss: " + exitedIntent);
                    publishedIntents.add(exitedIntent);
                }
            }
            SceneUtils.queryMetisInt(manager.mTag, "panta-sugg-", "Published intents:");
            for (IntentDataDTO dto : publishedIntents) {
                SceneUtils.queryMetisInt(manager.mTag, "panta-sugg-", dto);
            }
            IntentPublisher publisher = (IntentPublisher) manager.mPublisher.getValue();
            Set<IntentDataDTO> publishedSet = CollectionsKt.toSet(publishedIntents);
            HashSet policyNameSet = PolicyRegistry.policyNameSet;
            // The published set, the policy names and null go to the publisher together.
            publisher.publish(publishedSet, policyNameSet, null);
            ArrayList<IntentDataDTO> activeIntents = new ArrayList<>();
            // Exited intents are left out of the new last set, so they cannot show up as missed at
            // the next fire and get another exited copy.
            for (IntentDataDTO dto : intentList) {
                if (!dto.getIntent().isExited()) {
                    activeIntents.add(dto);
                }
            }
            manager.mLastIntentDataSet = CollectionsKt.toMutableSet(activeIntents);
            // Pending intents and the cache are cleared only after publishing, so the next fire
            // starts from an empty pending set.
            manager.mPendingIntentSet.clear();
            manager.mIntentCache.clear();
        }
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", String.format("Dispatch Intent takes %d milliseconds.", (System.currentTimeMillis() - fireEndTime)));
        // Clean-up runs under the same write lock as inference so collector threads cannot write
        // facts while buffers are flushed.
        mCoreModel.enterCriticalSection(Lock.WRITE);
        try {
            afterFire();
            dumpInTree();
        } finally {
            mCoreModel.leaveCriticalSection();
        }

        // Statistics
        TaskExecutor.execute(new StatisticsTask("total_fire_count", "total_fire_time_ms", (int) fireTime, 1));
        TaskExecutor.execute(new com.oplus.sdp.metisstats.StatisticsTask(0));

        MetisUtils.triggerGcIfNeeded(fireStartTime);
    }

    /**
     * Getter Methods
     */
    public OntModel getSubModel(String useCaseId) {
        // Returns null when no ontology is registered under this id.
        return mSubModelMap.get(useCaseId);
    }

    /**
     * Only the shortcuts store id gets the separate model; any other id, including null, gets the
     * core inference model, which is null before initInfModel.
     */
    public InfModel getInfModel(String storeId) {
        if ("com.coloros.shortcuts".equals(storeId)) {
            // Built once, on the first request after initModel, with an empty rule list in forward
            // RETE mode over the core graph.
            if (null == shortcutInfModel && null != mCoreModel) {
                GenericRuleReasoner reasonBuilder = new GenericRuleReasoner(new ArrayList<>());
                reasonBuilder.setMode(GenericRuleReasoner.FORWARD_RETE);
                InfGraph conf = new ReasoningGraph(reasonBuilder, mCoreModel.getGraph());

                shortcutInfModel = new ShortcutModel(storeId, (InfGraph) conf);
            }

            return shortcutInfModel;
        }

        return mCoreInfModel;
    }

    public int getShortcutFireCount() {
        // Reads 0 until the shortcut model has been created.
        return shortcutInfModel == null ? 0 : shortcutInfModel.fireCount;
    }

    public Map<String, OntModel> getSubModelMap() {
        // Returns the live map, not a copy; changes made through it skip the backup save done by
        // register and unregister.
        return mSubModelMap;
    }

    public int getFireCount() {
        return mFireCount;
    }

    public OntModel getCoreModel() {
        return mCoreModel;
    }

    /**
     * set the delay time(/m secconds) before the first Fire after init modle, and support
     * to update the delay time multiple times
     */
    public void setDelaySec(int delayInSenconds) {
        // The int is widened to long before multiplying, so large seconds do not overflow int.
        long milliseconds =  delayInSenconds * MILLIS_PER_SEC;
        long newTay = milliseconds + SystemClock.elapsedRealtime();
        if (mDelayBeforeTimeStamp < newTay) {
            mDelayBeforeTimeStamp = newTay;
        }
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "mDelayBeforeTimeStamp=" + mDelayBeforeTimeStamp);
    }

    /**
     * Private methods/functions.
     */
    private void initSubModel() {
        try {
            HashMap<String, OntModel> modelHashMap = TdbBackupUtils.INSTANCE.loadModels(mContext.getFilesDir());
            if (null != modelHashMap) {
                SceneUtils.queryMetisValue(TAG, "panta-sugg-", "Load sub models from backup");
                modelHashMap.forEach((subModelName, subModel) -> {
                    initSubModel(subModelName, subModel);
                });
            } else {
                SceneUtils.queryMetisValue(TAG, "panta-sugg-", "No backup sub model, try to load from database");
                for (Ontology ontology : ContextAwarePersistent.SingletonHolder.INSTANCE.getAllOntologies()) {
                    new OntologyRegistrar(ontology.packageName, ontology.ontology, false).call();
                }
            }
        } catch (Exception e) {
            SceneUtils.updateMetisValue(TAG, "initSubModel fail: " + e);
        }
    }

    /**
     * Sub model need to be subModel of rawModel, so that While do fire operation, these sub models can also be run.
     */
    private void initSubModel(String subModelName, OntModel subModel) {
        // No namespace or duplicate checks here; a second entry with the same name replaces the
        // map entry while both models stay attached to the core model.
        mCoreModel.addSubModel(subModel);
        mSubModelMap.put(subModelName, subModel);
    }

    /** Lets a loaded-models callback (GraphConsumer kind 0) run initSubModel on the manager. */
    public static void initSubModelEntry(KnowledgeManager manager, String subModelName, OntModel subModel) {
        manager.initSubModel(subModelName, subModel);
    }

    /**
     * Runs only the shortcut rules; it does nothing until both inference models exist and the
     * second rule manager has initialized.
     */
    public void fireShortcut(FireCause cause) {
        if (null == mCoreInfModel || null == shortcutInfModel) {
            return;
        }

        if (!com.oplus.metis.v2.rule.RuleManager2.getInstance(mContext).initialized) {
            return;
        }

        DelayedDispatcher delayedDispatcher = DelayedDispatcher.Holder.instance;
        if (!delayedDispatcher.isReady()) {
            // Before the dispatcher is ready, the call is queued; shortcutInfModel is read when
            // the queued task runs, not now.
            delayedDispatcher.post(() -> shortcutInfModel.fire(cause));
            return;
        }

        shortcutInfModel.fire(cause);
    }

    /**
     * Builds the core inference model with an empty rule list in forward RETE mode over the core
     * graph. Each call replaces the previous model.
     */
    public void initInfModel() {
        if (mCoreModel == null) {
            SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "Raw model is not init, InfModel couldn't be init.");
            return;
        }

        GenericRuleReasoner reasonBuilder = new GenericRuleReasoner(new ArrayList<>());
        reasonBuilder.setMode(GenericRuleReasoner.FORWARD_RETE);
        org.apache.jena.rdf.model.Model schema = mCoreModel;
        InfGraph conf = new ReasoningGraph(reasonBuilder, schema.getGraph());

        mCoreInfModel = new InfModelImpl(conf);
    }

    // get once data property from use cases onto local
    private void getOnceDataProperty() {
        // Cleared first so a repeated scan does not add the same property twice.
        mOnceDataProperties.clear();

        OntProperty cls = SceneUtils.getOntologyClass(mCoreModel, "enabledOnceDataProperty");
        if (cls != null) {
            // Every resource typed with the looked-up class is viewed as an OntProperty and kept.
            for (Iterator it = mCoreModel.listSubjectsWithProperty(RDF.type, cls); it.hasNext();) {
                OntProperty instance = ((Resource) it.next()).as(OntProperty.class);
                mOnceDataProperties.add(instance);
            }
        }
    }

    private void getOnceObjectProperty() {
        // Same scan as getOnceDataProperty, but keyed on the once-object type.
        mOnceObjectProperties.clear();

        OntProperty prop = SceneUtils.getOntologyProperty(mCoreModel, "enabledOnceObjectProperty");

        if (prop != null) {
            for (Iterator it = mCoreModel.listSubjectsWithProperty(RDF.type, prop); it.hasNext();) {
                OntProperty instance = ((Resource) it.next()).as(OntProperty.class);
                mOnceObjectProperties.add(instance);
            }
        }
    }

    /**
     * 检查Model本身定义的url和业务用的package name是否一致
     */
    private boolean checkModelNameSpace(OntModel subModel, String useCaseId) {
        if (subModel == null) {
            SceneUtils.updateMetisValue(TAG, "panta-sugg-", "Invalid model");
            return false;
        }

        if (useCaseId == null || useCaseId.length() == 0) {
            SceneUtils.updateMetisValue(TAG, "panta-sugg-", "Invalid pkgName");
            return false;
        }

        Map<String, String> nsMap = subModel.getNsPrefixMap();
        for (String ourNs : nsMap.values()) {
            if (Vocabulary.isReserved(ourNs)) {
                continue;
            }

            if (!ourNs.endsWith(useCaseId + "#")) {
                SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "Invalid Ns : " + ourNs + " , real Ns: " + useCaseId);
                return false;
            }
        }

        return true;
    }

    // Backup only when the fire was triggered from FactClientImpl
    private boolean shouldBackup() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        SceneUtils.queryMetisValue(TAG, "shouldBackup-length : " + stackTraceElements.length);
        if (stackTraceElements.length < 6) {
            return false;
        }

        String callerClassName  = stackTraceElements[5].getClassName();
        SceneUtils.queryMetisValue(TAG, "shouldBackup-callerClass : " + callerClassName);
        if (FactClientImpl.class.getName().equals(callerClassName)) {
            return true;
        }

        return false;
    }

    private void dumpInTree() {
        SceneUtils.queryMetisInt(TAG, "DUMP FACTS IN TREE:");
        // Only individuals that appear in no triple's object position are dumped as roots; nested
        // ones appear under their parents.
        Iterator it = mCoreModel.listIndividuals();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            Individual individual = (Individual) it.next();
            if (!mCoreModel.getGraph().find(null, null, individual.asNode()).hasNext()) {
                StringBuilder resourceDump = new StringBuilder();
                boolean isNonEmptyModelObj = dumpResource(individual, 0, resourceDump);
                if (isNonEmptyModelObj) {
                    sb.append(getShortURI(individual.getURI()));
                    sb.append("\n");
                    sb.append(resourceDump);
                }
            }
        }

        int len = sb.length();
        // Example: 7000 characters gives 3 chunks, [0,3000), [3000,6000) and [6000,7000). 6000
        // gives exactly 2, and an empty dump logs nothing.
        int slice = (len / LOG_MAX_LENGTH) + ((len % LOG_MAX_LENGTH) == 0 ? 0 : 1);
        for (int i = 0; i < slice; i++) {
            if ((i + 1) * LOG_MAX_LENGTH >= len) {
                SceneUtils.queryMetisInt(TAG, sb.substring(i * LOG_MAX_LENGTH).replaceAll("\n", NEWLINE_TEXT));
            } else {
                SceneUtils.queryMetisInt(TAG, sb.substring(i * LOG_MAX_LENGTH, (i + 1) * LOG_MAX_LENGTH).replaceAll("\n", NEWLINE_TEXT));
            }
        }
    }

    /**
     * Each level adds a five-character "|    " segment; level 0 gives an empty string.
     */
    private String getIndentString(int level) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < level; i++) {
            sb.append("|    ");
        }

        return sb.toString();
    }

    /**
     * Only predicates under the pantanal prefix are written. The return value tells dumpInTree
     * whether a root had anything worth printing.
     */
    private boolean dumpResource(Resource resource, int indentLevel, StringBuilder sb) {
        StmtIterator it = resource.listProperties();
        boolean hasMetisProperty = false;
        while (it.hasNext()) {
            Statement statement = it.next();
            Property property = statement.getPredicate();
            if (property != null && property.getURI() != null && property.getURI().startsWith("http://com.oplus.pantanal")) {
                dumpProperty(property, statement.getObject(), indentLevel + 1, sb);
                hasMetisProperty = true;
            }
        }

        return hasMetisProperty;
    }

    /**
     * Literals are masked with a pattern chosen from the property's id; list objects are expanded
     * by dumpRDFList; any other object is recursed into.
     */
    private void dumpProperty(Property property, RDFNode object, int indentLevel, StringBuilder sb) {
        sb.append(getIndentString(indentLevel));
        sb.append("|----");
        sb.append(getShortURI(property.getURI()));
        if (object.isLiteral()) {
            sb.append(": ");
            sb.append(DataMasker.mask(object.asLiteral().getString(), Vocabulary.getId(property.getURI())));
            sb.append("^^");
            sb.append(object.asLiteral().getDatatype());
            sb.append("\n");
        } else if (object.canAs(RDFList.class)) {
            RDFList rdfList = object.as(RDFList.class);
            dumpRDFList(rdfList, indentLevel + 1, sb);
        } else {
            Resource resource = object.asResource();
            if (resource.isURIResource()) {
                sb.append(": ");
                sb.append(getShortURI(resource.getURI()));
            }
            sb.append("\n");
            // Passes the current level because dumpResource adds one itself, so children print one
            // level deeper.
            dumpResource(object.asResource(), indentLevel, sb);
        }
    }

    /**
     * Every list element is written at the given level; literals use the common mask pattern and
     * resources are recursed into.
     */
    private void dumpRDFList(RDFList rdfList, int indentLevel, StringBuilder sb) {
        sb.append(": ");

        sb.append("^^RDFList");
        sb.append("\n");
        List<RDFNode> javaList = rdfList.asJavaList();
        for (RDFNode objectNode : javaList) {
            sb.append(getIndentString(indentLevel));
            sb.append("|----");
            if (objectNode.isLiteral()) {
                sb.append(DataMasker.mask(objectNode.asLiteral().getString(), "#COMMON_PARRTERN#"));
                sb.append("^^");
                sb.append(objectNode.asLiteral().getDatatype());
                sb.append("\n");
            } else {
                Resource resource = objectNode.asResource();
                if (resource.isURIResource()) {
                    sb.append(getShortURI(resource.getURI()));
                }
                sb.append("\n");
                dumpResource(objectNode.asResource(), indentLevel, sb);
            }
        }
    }

    private String getShortURI(String uri) {
        // URIs outside the pantanal prefix are masked whole.
        if (uri.indexOf("http://com.oplus.pantanal") == -1) {
            return DataMasker.mask(uri, "#COMMON_PARRTERN#");
        }

        // Drops the first 26 characters, the 25-character prefix plus the character right after
        // it, then masks the rest.
        return DataMasker.mask(uri.substring(26), "#COMMON_PARRTERN#");
    }

    private void beforeFire() {
        clearIntentBlackList();
    }

    /**
     * Both the list and its keys are cleared while holding the list's monitor, so no reader sees
     * one cleared without the other.
     */
    private void clearIntentBlackList() {
        ArrayList blackList = RemoveIntentBuiltin.blackList;
        synchronized (blackList) {
            blackList.clear();
            RemoveIntentBuiltin.blackListKeys.clear();
        }
    }

    /**
     * Additions are applied before removals, so a triple queued in both buffers during one fire
     * ends up removed.
     */
    private void afterFire() {
        resetOnceDataProperty();
        removeOnceObjectProperty();
        flushAddPending();
        flushAddIfNotExistPending();
        flushRemovePending();
        clearLocationFence();
        OntologyUtils.setIsRDFUpdated(false);
    }

    private void clearLocationFence() {
        LocationFenceStore locationFenceStore = LocationFenceManager.store;
        // Drops every fence entry that ValidityFilter(4) matches.
        locationFenceStore.fenceMap.entrySet().removeIf(new ValidityFilter(4));
    }

    private void flushAddPending() {
        AddPendingBuffer addPendingBuffer = AddPendingBuffer.INSTANCE;
        // Buffered triples go straight into the core graph; the buffer is cleared only after all
        // have been added.
        addPendingBuffer.pending.forEach(triple -> {
            SceneUtils.queryMetisValue(TAG, "flushAddPending, triple:  " + triple);
            mCoreModel.getGraph().add(triple);
        });

        addPendingBuffer.pending.clear();
    }

    /** Adds one buffered triple to the core model (the flushAddPending step for each triple). */
    public static void addPendingTriple(KnowledgeManager manager, Triple triple) {
        SceneUtils.queryMetisValue(TAG, "flushAddPending, triple:  " + triple);
        manager.mCoreModel.getGraph().add(triple);
    }

    private void flushAddIfNotExistPending() {
        AddIfNotExistBuffer addIfNotExistBuffer = AddIfNotExistBuffer.INSTANCE;
        // The contains check means a triple buffered twice, or already present, is added only
        // once.
        addIfNotExistBuffer.pending.forEach(triple -> {
            if (!mCoreModel.getGraph().contains(triple)) {
                SceneUtils.queryMetisValue(TAG, "flushAddIfNotExistPending, triple:  " + triple);
                mCoreModel.getGraph().add(triple);
            }
        });

        addIfNotExistBuffer.pending.clear();
    }

    private void flushRemovePending() {
        RemoveTripleBuiltin removeTripleBuiltin = RemoveTripleBuiltin.INSTANCE;
        boolean isRdfUpdated = false;
        // Each triple is deleted from the core graph, then from the first sub graph that holds it.
        // Only a sub graph deletion marks the data as changed.
        for (Triple triple : removeTripleBuiltin.removedTriples) {
            SceneUtils.queryMetisValue(TAG, "flushRemovePending, triple:  " + triple);
            mCoreModel.getGraph().delete(triple);

            List<Graph> tripleSinks = mCoreModel.getSubGraphs();
            if (tripleSinks != null) {
                for (Graph tripleSink : tripleSinks) {
                    if (tripleSink.contains(triple)) {
                        tripleSink.delete(triple);
                        isRdfUpdated = true;
                        break;
                    }
                }
            }
        }

        removeTripleBuiltin.removedTriples.clear();

        // The backup is rewritten only when a sub graph lost a triple; deletions from the core
        // graph alone do not trigger it.
        if (isRdfUpdated) {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "TDB backup for sub model for triple removed.");
            TdbBackupUtils.INSTANCE.saveModels(mContext.getFilesDir(), mSubModelMap);
        }
    }

    /**
     * Statements are collected first and removed afterwards so the iterators are not changed while
     * being read.
     */
    private void removeOnceObjectProperty() {
        List<Statement> statementList = new ArrayList<>();

        for (OntProperty property : mOnceObjectProperties) {
            StmtIterator stmtIterator = mCoreModel.listStatements(null, property, (RDFNode) null);
            while (stmtIterator.hasNext()) {
                statementList.add(stmtIterator.next());
            }
        }
        statementList.forEach(statement -> {
            RDFNode object = statement.getObject();
            if (object.isResource()) {
                // When the object is a resource, all of its own properties go too, not just the
                // linking statement.
                object.asResource().removeProperties();
            }
            statement.remove();
        });
    }

    /**
     * Removes every statement that uses a once-data property; nothing is written back in their
     * place.
     */
    private void resetOnceDataProperty() {
        List<Statement> statementList = new ArrayList<>();

        for (OntProperty property : mOnceDataProperties) {
            StmtIterator stmtIterator = mCoreModel.listStatements(null, property, (RDFNode) null);
            while (stmtIterator.hasNext()) {
                statementList.add(stmtIterator.next());
            }
        }

        statementList.forEach(statement -> statement.remove());
    }

    /**
     * Build an inference model on the Core Model with the given rules and run it once.
     *
     * @return true-inference ran well, false-inference failed or core model is not init
     */
    public boolean testRules(List<Rule> rules) {
        if (mCoreModel != null) {
            GenericRuleReasoner reasonBuilder = new GenericRuleReasoner(rules);
            reasonBuilder.setMode(GenericRuleReasoner.FORWARD_RETE);
            org.apache.jena.rdf.model.Model schema = mCoreModel;

            InfGraph conf = reasonBuilder.bind(schema.getGraph());

            InfModelImpl infModel = new InfModelImpl(conf);
            try {
                infModel.rebind();
                infModel.prepare();
                return true;
            } catch (Exception e) {
                SceneUtils.updateMetisValue(TAG, "panta-sugg-", "Test rule fail:" + e);
                return false;
            }
        } else {
            SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "Raw model is not init, can't do rule test.");
            return false;
        }
    }

    public void persistOntology(String useCaseId, String ontologyStr) {
        ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
        SceneUtils.queryMetisValue("ContextAwarePersistent",
            "insertOntology packageName:" + useCaseId + " ontologyStr:" + ontologyStr + " registerState:" + 2);
        // The insert runs on TaskExecutor, so this returns before the database write finishes.
        TaskExecutor.execute(new OntologyInsertTask(persistent, useCaseId, ontologyStr));
    }

    public void unPersistOntology(String useCaseId) {
        ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
        SceneUtils.queryMetisValue("ContextAwarePersistent",
            "deleteOntology packageName:" + useCaseId + " registerState:" + 2);
        // Deletion is queued on TaskExecutor like the insert, so it finishes after this method
        // returns.
        TaskExecutor.execute(new DelayedDispatchTask(persistent, useCaseId, 2, 1));
    }

    /**
     * 注销一个useCaseId
     */
    public void unregisterOntology(String useCaseId) {
        if (useCaseId == null || useCaseId.length() == 0) {
            SceneUtils.updateMetisValue(TAG, "panta-sugg-", "Invalid pkgName");
            return;
        }

        if (mSubModelMap.containsKey(useCaseId)) {
            SceneUtils.queryMetisInt(TAG, "panta-sugg-", "remove ontology: " + useCaseId);

            org.apache.jena.rdf.model.Model schemaModel = mSubModelMap.get(useCaseId);
            mCoreModel.removeSubModel(schemaModel);
            mSubModelMap.remove(useCaseId);
            unPersistOntology(useCaseId);

            TdbBackupUtils.INSTANCE.saveModels(mContext.getFilesDir(), mSubModelMap);
        } else {
            SceneUtils.queryMetisInt(TAG, "panta-sugg-", "ontology Not exist: " + useCaseId);
        }
    }

    public void backupSubModel() {
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "backupSubModel");
        TdbBackupUtils.INSTANCE.saveModels(mContext.getFilesDir(), mSubModelMap);
    }

    /**
     * Swaps the map reference only; the core model's attached sub models are not changed to match.
     */
    public void setSubModelMap(Map<String, OntModel> oldSubModelMap) {
        this.mSubModelMap = oldSubModelMap;
    }

    /**
     * For each statement using a once-object property, removes every subNode statement on its
     * resource object; the linking statements themselves stay.
     */
    public void removePropertyOfOnceObject(Property subNode) {
        List<Statement> statementList = new ArrayList<>();

        for (OntProperty property : mOnceObjectProperties) {
            StmtIterator stmtIterator = mCoreModel.listStatements(null, property, (RDFNode) null);
            while (stmtIterator.hasNext()) {
                statementList.add(stmtIterator.next());
            }
        }

        statementList.forEach(statement -> {
            RDFNode object = statement.getObject();
            if (object.isResource()) {
                object.asResource().removeAll(subNode);
            }
        });
    }

}
