/*
 * Turns intent, scene, switch, config and prediction events into messages and handles them one at
 * a time on a dedicated handler thread, where each message code runs a fixed chain of named
 * processors that usually ends with PROCESSOR_SEND. The constructor wires the scene switches,
 * builds every processor around one shared DataModel and one sorting strategy, registers them by
 * name in the ProcessorManager singleton, and starts the thread. Posting methods do not pass
 * intent objects in the Bundle: they park each intent in SortCommonUtil.intentCache under a
 * System.nanoTime key, and MessageHandler removes those keys when it is done. sendMessage and
 * sendBatchMessage drop, rather than queue, every message until dataModel.isConfigReady is set,
 * which sortForConfigUpdate does. initDependencies is a separate public step that registers the
 * decision algorithms and fills the feature and prediction singletons.
 */
package com.oplus.contextaware.sort;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntentConfig;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.ParamsFromUserPolicy;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.datacollector.DecisionIntentProvider;
import com.oplus.contextaware.datacollector.IntentCopyInfo;
import com.oplus.contextaware.datacollector.IntentInfoUtil;
import com.oplus.contextaware.datacollector.ResetIntentInfo;
import com.oplus.contextaware.sort.dtdecision.data.DtReRecommendData;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.contextaware.sort.processor.FluidIntentProcessor;
import com.oplus.contextaware.sort.processor.ProcessorManager;
import com.oplus.contextaware.sort.processor.SceneProcessor;
import com.oplus.contextaware.sort.processor.IntentSendProcessor;
import com.oplus.contextaware.sort.processor.UserEventProcessor;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.callback.FinishCallback;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.common.PerformanceTracker;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.ums.SeqIdGenerator;
import com.oplus.sdp.decision.DecisionAlgorithmManager;
import com.oplus.sdp.dtfeature.DtFeatureCollector;
import com.oplus.sdp.dtmodel.DtModelPredictor;
import com.oplus.sdp.sort2.DtInternalSortImpl;
import com.oplus.sdp.feature.AppUsageCollector;
import com.oplus.sdp.feature.DeviceStateCollector;
import com.oplus.sdp.feature.FeatureCollectorManager;
import com.oplus.sdp.feature.LocationCollector;
import com.oplus.sdp.feature.NetworkCollector;
import com.oplus.sdp.feature.ScreenCollector;
import com.oplus.sdp.feature.TimeCollector;
import com.oplus.sdp.feature.UserProfileCollector;
import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.masterswitch.MasterSwitchListener;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.sdp.processor.BatchIntentProcessor;
import com.oplus.sdp.processor.BatchRemoveIntentProcessor;
import com.oplus.sdp.processor.FillDecisionProcessor;
import com.oplus.sdp.processor.FocusProcessor;
import com.oplus.contextaware.sort.processor.ServiceFillQueryProcessor;
import com.oplus.sdp.processor.IntentFilterProcessor;
import com.oplus.contextaware.sort.processor.IntentRemoveProcessor;
import com.oplus.sdp.processor.ReorderProcessor;
import com.oplus.sdp.processor.SceneCombinationProcessor;
import com.oplus.sdp.processor.DeduplicationProcessor;
import com.oplus.sdp.processor.SceneIntentReorderProcessor;
import com.oplus.sdp.processor.SceneReorderProcessor;
import com.oplus.sdp.processor.ScoreUpdateProcessor;
import com.oplus.sdp.processor.ServiceFillGuarantyProcessor;
import com.oplus.sdp.clickprotect.ClickProtectStrategyImpl;
import com.oplus.sdp.sort.CloudCommerceSort;
import com.oplus.sdp.sort.CloudSort;
import com.oplus.sdp.sort.DtCommerceSort;
import com.oplus.sdp.sort.DtSort;
import com.oplus.sdp.report.StatisticsReporter;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.sceneswitch.AodSceneInfoSwitch;
import com.oplus.sdp.sceneswitch.SecondaryScreenSceneInfoSwitch;
import com.oplus.sdp.sceneswitch.SceneInfoSwitch;
import com.oplus.sdp.sceneswitch.FlashbackSceneInfoSwitch;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.metisstats.DailyStatisticsRecorder;
import com.oplus.sdp.algorithm.StrategyManager;
import com.oplus.sdp.sync.SyncHelper;
import com.oplus.sdp.host.ProcessorHost;
import com.oplus.sdp.crypto.MessageListener;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as its own listener for switch changes, and the constructor passes it as the callback
 * object to SceneProcessor and IntentSendProcessor.
 */
public final class SortAlgorithmManager implements MasterSwitchListener,
    SceneProcessor.SceneProcessorListener, IntentSendProcessor.SendCallback {

  /**
   * Tag for construction, getInstance and the per-message "message:" line.
   */
  private static final String LOG_NAME_CLASS = "SortAlgorithmManager";

  /**
   * Tag for logs on the posting side, such as sendMessage and the sortFor* entry points, and
   * reused by the batch branch inside the handler.
   */
  private static final String LOG_NAME_PUBLIC = "SortAlgorithmManager.SendMsg";

  /**
   * Tag for most logs written on the handler thread inside MessageHandler and the static sortFor*
   * helpers.
   */
  private static final String LOG_NAME_PRIVATE = "SortAlgorithmManager.HandleMsg";

  /**
   * Lazily created singleton. It is volatile so the double-checked locking in getInstance
   * publishes a fully constructed manager to other threads.
   */
  public static volatile SortAlgorithmManager instance;

  /**
   * Same object as ProcessorManager.instance. Every handler chain finds its processors in it by
   * name through processBundle.
   */
  public ProcessorManager processorRegistry;
  /**
   * Shared state handed to every processor. It holds the intent list, the scene maps, the UTrace
   * context map, storage and the isConfigReady gate that sendMessage checks.
   */
  public DataModel dataModel;

  /**
   * Always an application context, because getInstance converts the caller's context before it
   * constructs the manager.
   */
  public Context appContext;

  /**
   * Decision holder passed to every processor. Message 5 overwrites its currentSortName and asks
   * it to refresh, and initDependencies refreshes it after it registers the algorithms.
   */
  public com.oplus.sdp.algorithm2.SortAlgorithmManager sortingStrategy;

  /**
   * Code of the batch-intent message. sortForBatchIntentChange posts it, and the MSG_BATCH_INTENT
   * case of the handler matches it.
   */
  private static final int MSG_BATCH_INTENT = 10;

  /**
   * Handler on the "IncomingHandler" thread. It stays null when the thread's looper cannot be
   * obtained, and then every send is logged and discarded.
   */
  public MessageHandler messageHandler;

  public SceneChangeListener sceneListener;

  /**
   * Set once by getInstance to a DecisionIntentProvider, and only when the freshly built DataModel
   * already lists decision services.
   */
  public IntentChangeListener intentListener;

  /** Told when a provider package changes (set at service start from ProviderManager). */
  public com.oplus.sdp.mdpsync.ProviderManager.PkgChangedListener providerPkgChangedListener;

  /** Where the sorted intents are reported; the manager itself sends them on. */
  public final IntentSendProcessor.SendCallback sortResultListener = this;

  /**
   * Bundle key for the list of intentCache keys carried by message 10. The handler also reads it
   * to decide which cache entries to clear.
   */
  private static final String MSG_DATA_BATCH_INTENT = "msg_data_batch_intent";

  /**
   * Boolean flag put into the Bundle by message 8 and by sortForMultiUpdateUt before
   * PROCESSOR_REORDER runs, so later processors in the chain can see it.
   */
  private static final String KEY_SUBDOMAIN_CHANGE = "key_subdomain_change";

  /**
   * Boolean flag put into the Bundle by message 7 before its reorder chain runs.
   */
  private static final String KEY_MASTER_CHANGE = "key_master_change";

  /**
   * Process-wide switch singleton. The constructor fills in its context, content resolver and list
   * of scene switches.
   */
  public IntentSwitchManager switchManager;

  public SyncHelper syncHelper;

  /**
   * Built during field initialisation with a reference to this manager.
   */
  public final FinishCallback finishCallback = new FinishCallback(this);

  /**
   * Injected lazily. Both sortForIntentChange and the batch handler read getUtraceIntentIdList
   * from it to decide which intents may reuse a stored UTrace context.
   */
  public static final kotlin.Lazy<ConfigKeys> dtIntentLazy =
      ListFactory.injectLazy(ConfigKeys.class);

  /**
   * Prefix for the verbose log of the raw JSON received by message 13.
   */
  private static final String JSR_RESET_INTENT_MAP_JSON = "resetIntentMapJson = ";


  /**
   * Prefix for the warning about an unsupported operation code in sortForIntentChange.
   */
  private static final String SORT_FOR_INTENT_CHANGE = "sortForIntentChange error: operation is ";

  /**
   * Runs once per singleton through getInstance. It configures scene switches, builds and
   * registers processors, then starts the message thread, in that order.
   */
  public SortAlgorithmManager(Context applicationContext) {
    appContext = applicationContext;
    // This one DataModel and one strategy are passed to every processor below, so all processors
    // read and write the same state.
    dataModel = new DataModel(applicationContext);
    sortingStrategy = new com.oplus.sdp.algorithm2.SortAlgorithmManager();

    // The switch manager is a singleton, so constructing a manager overwrites the context and
    // resolver it already holds.
    switchManager = IntentSwitchManager.getInstance();
    switchManager.context = applicationContext;
    // With no content resolver, no scene switches are created and no observers are registered; the
    // rest of construction still runs.
    if ((switchManager.resolver = applicationContext.getContentResolver()) == null) {
      Logger2.e("IntentSwitchManager", "init mContentResolver is null, return.");
    } else {
      // Three scene switches share the switch manager's context. The list is replaced, not
      // appended to, on each construction.
      Context switchContext = switchManager.context;
      (switchManager.sceneInfoSwitches = new ArrayList<>()).add(new AodSceneInfoSwitch(switchContext));
      switchManager.sceneInfoSwitches.add(new FlashbackSceneInfoSwitch(switchContext));
      switchManager.sceneInfoSwitches.add(new SecondaryScreenSceneInfoSwitch(switchContext));
      // Each switch reads its current setting once, so its state is valid before any change
      // notification arrives.
      for (SceneInfoSwitch sceneSwitch : switchManager.sceneInfoSwitches) {
        sceneSwitch.refresh();
      }
      // All three URIs report to the same settingsObserver. A failure is only logged, so the
      // manager still starts, but without change notifications for any switch after the failing
      // one.
      try {
        switchManager.resolver.registerContentObserver(AodSceneInfoSwitch.uri, false,
            switchManager.settingsObserver);
        switchManager.resolver.registerContentObserver(FlashbackSceneInfoSwitch.uri, false,
            switchManager.settingsObserver);
        switchManager.resolver.registerContentObserver(SecondaryScreenSceneInfoSwitch.uri, false,
            switchManager.settingsObserver);
      } catch (Exception e) {
        Logger2.w("IntentSwitchManager", "registerSceneSwitchObserver, exception = " + e);
      }
    }

    // 获取 ProcessorRegistry 单例并存储实例
    if (ProcessorManager.instance == null) {
      // Double-checked locking so concurrent callers create at most one registry.
      synchronized (ProcessorManager.class) {
        if (ProcessorManager.instance == null) {
          ProcessorManager.instance = new ProcessorManager();
        }
      }
    }
    ProcessorManager registry = ProcessorManager.instance;
    processorRegistry = registry;
    // Every registry slot gets a new processor, so a second construction would replace all of them
    // and their map entries on the shared registry.
    registry.intentAddProcessor =
        new ServiceFillQueryProcessor(applicationContext, dataModel, sortingStrategy);
    registry.intentRemoveProcessor =
        new IntentRemoveProcessor(applicationContext, dataModel, sortingStrategy);
    registry.sortState =
        new FillDecisionProcessor(applicationContext, dataModel, sortingStrategy);
    registry.sortStrategy =
        new ServiceFillGuarantyProcessor(applicationContext, dataModel, sortingStrategy);
    registry.reorderProcessor =
        new ReorderProcessor(applicationContext, dataModel, sortingStrategy);
    registry.userEventProcessor =
        new UserEventProcessor(applicationContext, dataModel, sortingStrategy);
    registry.scheduler =
        new ScoreUpdateProcessor(applicationContext, dataModel, sortingStrategy);
    // Receives this manager as its SceneProcessorListener.
    registry.clusterProcessor =
        new SceneProcessor(applicationContext, dataModel, sortingStrategy, this);
    registry.fluidProcessor =
        new FluidIntentProcessor(applicationContext, dataModel, sortingStrategy);
    // Receives this manager as its SendCallback.
    registry.sendProcessor =
        new IntentSendProcessor(applicationContext, dataModel, sortingStrategy, this);
    registry.dataProcessor =
        new BatchIntentProcessor(applicationContext, dataModel, sortingStrategy);
    registry.policyStore =
        new SceneCombinationProcessor(applicationContext, dataModel, sortingStrategy);
    registry.rankCalculator =
        new IntentFilterProcessor(applicationContext, dataModel, sortingStrategy);
    registry.sorter =
        new SceneIntentReorderProcessor(applicationContext, dataModel, sortingStrategy);
    registry.filter =
        new SceneReorderProcessor(applicationContext, dataModel, sortingStrategy);
    registry.updater =
        new DeduplicationProcessor(applicationContext, dataModel, sortingStrategy);
    registry.batchRemoveIntentProcessor =
        new BatchRemoveIntentProcessor(applicationContext, dataModel, sortingStrategy);
    registry.observer =
        new FocusProcessor(applicationContext, dataModel, sortingStrategy);

    // 按处理器名称登记所有处理器
    registry.processors.put(registry.intentAddProcessor.processorName, registry.intentAddProcessor);
    // Map keys come from each processor's own processorName, and processBundle later looks up
    // strings such as "PROCESSOR_SEND". Two processors with the same name would leave only the
    // later one registered.
    registry.processors.put(registry.intentRemoveProcessor.processorName, registry.intentRemoveProcessor);
    registry.processors.put(registry.sortState.processorName, registry.sortState);
    registry.processors.put(registry.sortStrategy.processorName,
        registry.sortStrategy);
    registry.processors.put(registry.reorderProcessor.processorName, registry.reorderProcessor);
    registry.processors.put(registry.userEventProcessor.processorName, registry.userEventProcessor);
    registry.processors.put(registry.scheduler.processorName, registry.scheduler);
    registry.processors.put(registry.clusterProcessor.processorName, registry.clusterProcessor);
    registry.processors.put(registry.fluidProcessor.processorName, registry.fluidProcessor);
    registry.processors.put(registry.sendProcessor.processorName, registry.sendProcessor);
    registry.processors.put(registry.dataProcessor.processorName, registry.dataProcessor);
    registry.processors.put(registry.policyStore.processorName,
        registry.policyStore);
    registry.processors.put(registry.rankCalculator.processorName, registry.rankCalculator);
    registry.processors.put(registry.sorter.processorName,
        registry.sorter);
    registry.processors.put(registry.filter.processorName, registry.filter);
    registry.processors.put(registry.updater.processorName,
        registry.updater);
    registry.processors.put(registry.batchRemoveIntentProcessor.processorName,
        registry.batchRemoveIntentProcessor);
    registry.processors.put(registry.observer.processorName, registry.observer);

    // 创建一个新的线程用于处理消息
    HandlerThread handlerThread = new HandlerThread("IncomingHandler");
    // The thread must be started first: getLooper waits until the looper exists and returns null
    // if the thread is not alive.
    handlerThread.start();
    Looper looper = handlerThread.getLooper();
    // Without a looper, messageHandler stays null and sendMessage and sendBatchMessage end the
    // caller's trace and return.
    if (looper != null) {
      messageHandler = new MessageHandler(looper, this);
    }
  }

  /**
   * 获取 SortAlgorithmManager 的单例实例。
   *
   * @param context 用于实例化 SortAlgorithmManager 的 Context。
   * @return SortAlgorithmManager 的单例实例，context 为 null 时返回 null。
   */
  public static SortAlgorithmManager getInstance(Context context) {
    // A null context returns null without creating anything, so callers must null-check the
    // result.
    if (context == null) {
      Logger2.e(LOG_NAME_CLASS, "SortAlgorithmManager, init context is null");
      return null;
    }
    // Double-checked locking: only the first caller that finds instance null builds the manager;
    // later callers get the same object and their context is ignored.
    if (instance == null) {
      synchronized (SortAlgorithmManager.class) {
        if (instance == null) {
          // Only the application context is kept, so an Activity or Service passed in is not held
          // by the singleton.
          Context applicationContext = context.getApplicationContext();
          instance = new SortAlgorithmManager(applicationContext);
          SortAlgorithmManager manager = instance;
          // Checked once, straight after construction. If decisionServiceList is empty at that
          // moment, intentListener stays null.
          if (!manager.dataModel.decisionServiceList.isEmpty() && manager.intentListener == null) {
            DecisionIntentProvider intentChangeProvider = new DecisionIntentProvider();
            Logger2.d(LOG_NAME_CLASS, "registerIIntentAddOrRemoveListener");
            manager.intentListener = intentChangeProvider;
          }
        }
      }
    }

    return instance;
  }

  /**
   * Declares no methods and serves only as the type of intentListener.
   */
  public interface IntentChangeListener {
  }

  /**
   * Declares no methods and serves only as the type of sceneListener.
   */
  public interface SceneChangeListener {
  }

  /**
   * Handed to IntentConfigManager listeners elsewhere. Each config update goes through
   * sortForConfigUpdate.
   */
  public final IntentConfigManager.ConfigListener configListener = this::sortForConfigUpdate;

  /**
   * Sets the ready flag before posting, because sendMessage drops every message while
   * isConfigReady is false. Message 6 is therefore the first one that can get through after
   * start-up.
   */
  private void sortForConfigUpdate(CloudIntentConfig cloudIntentConfig) {
    dataModel.isConfigReady = true;
    sendSimpleMessage(6);
    Logger2.d(LOG_NAME_PUBLIC, "sortForConfigUpdate sendMessage");
  }

  /**
   * Added to DtIntentDataManager.listeners by initDependencies, which first checks for duplicates.
   */
  public final DtIntentDataManager.DtPredictListener dtListener = this::sortForDtPredict;

  /**
   * Posts message 9, which reruns reorder, the optional scene chain and send.
   */
  private void sortForDtPredict() {
    sendSimpleMessage(9);
    Logger2.d(LOG_NAME_PUBLIC, "sortForDtPredict sendMessage");
  }

  /**
   * Posts message 7 only when getSupportServiceDecision is exactly FALSE or the substitute mode is
   * enhanced. A null result counts as not FALSE and does not post.
   */
  @Override
  public final void onMasterSwitchChanged() {
    if (Boolean.FALSE.equals(SortCommonUtil.getSupportServiceDecision())
        || SortCommonUtil.isSubstituteEnhanced()) {
      sendSimpleMessage(7);
      Logger2.d(LOG_NAME_PUBLIC, "sortForMasterSwitchChanged sendMessage");
    }
  }

  /**
   * Same gate as onMasterSwitchChanged, but posts message 8 for sub-domain switch changes.
   */
  @Override
  public final void onSubDomainSwitchChanged() {
    if (Boolean.FALSE.equals(SortCommonUtil.getSupportServiceDecision())
        || SortCommonUtil.isSubstituteEnhanced()) {
      sendSimpleMessage(8);
      Logger2.d(LOG_NAME_PUBLIC, "sortForSubdomainSwitchChanged sendMessage");
    }
  }

  /**
   * Separate from construction. It fills the prediction, feature and click-protect singletons and
   * registers the decision algorithms, then refreshes sortingStrategy so it can choose among them.
   */
  public final void initDependencies() {
    // The same lazy creation appears again before registration; the second check finds the
    // instance already set and reuses it.
    if (DtInternalSortImpl.instance == null) {
      synchronized (DtInternalSortImpl.class) {
        if (DtInternalSortImpl.instance == null) {
          DtInternalSortImpl.instance = new DtInternalSortImpl();
        }
      }
    }
    Logger2.d("SortAlgorithmManager.DtInternalSort", "init");
    if (ClickProtectStrategyImpl.instance == null) {
      synchronized (ClickProtectStrategyImpl.class) {
        if (ClickProtectStrategyImpl.instance == null) {
          ClickProtectStrategyImpl.instance = new ClickProtectStrategyImpl(appContext);
        }
      }
    }
    // Read back from the field so the null check below covers the case where construction left no
    // instance.
    ClickProtectStrategyImpl clickProtectStrategy = ClickProtectStrategyImpl.instance;
    StrategyManager strategyManager = StrategyManager.getInstance();
    if (clickProtectStrategy == null) {
      Logger2.w("SortAlgorithmManager.AlgorithmProtectManager", "registerStrategy strategy is null");
    } else {
      Logger2.d("SortAlgorithmManager.AlgorithmProtectManager", "registerStrategy, strategy: 0");
      // The click-protect strategy is stored under key 0 in the strategy manager's map, replacing
      // any strategy already stored there.
      strategyManager.instance.put(0, clickProtectStrategy);
    }

    // The lazily created data manager gets new re-recommend data, the shared DataModel, and a
    // feature collector that the model predictor also uses.
    DtIntentDataManager dtIntentDataManager = DtIntentDataManager.instance.getValue();
    Logger2.d("SortAlgorithmManager.DtIntentDataManager", "init");
    dtIntentDataManager.reRecommendData = new DtReRecommendData(appContext);
    dtIntentDataManager.dataModel = dataModel;
    DtFeatureCollector featureCollector =
        dtIntentDataManager.featureCollector = new DtFeatureCollector(appContext);
    dtIntentDataManager.modelPredictor = new DtModelPredictor(appContext, featureCollector);
    // Guards against adding the prediction listener twice when initDependencies is called again,
    // which would otherwise post message 9 twice per prediction.
    if (dtIntentDataManager.listeners.contains(dtListener)) {
      Logger2.w("SortAlgorithmManager.DtIntentDataManager", "duplicate add listener");
    } else {
      dtIntentDataManager.listeners.add(dtListener);
    }
    // Lets the data manager react to cloud config updates through its own listener.
    IntentConfigManager.Companion.getInstance()
        .addListener(dtIntentDataManager.configUpdateListener);
    // Runs the refresh task on a new plain thread, so this method returns without waiting for it.
    new Thread(new com.oplus.sdp.task.ServiceRefreshTask(5, dtIntentDataManager, appContext)).start();

    // Double-checked creation of the feature manager singleton. Its seven collectors are replaced
    // with new ones on every call.
    if (FeatureCollectorManager.instance == null) {
      synchronized (FeatureCollectorManager.class) {
        if (FeatureCollectorManager.instance == null) {
          FeatureCollectorManager.instance = new FeatureCollectorManager();
        }
      }
    }
    FeatureCollectorManager featureManager = FeatureCollectorManager.instance;
    featureManager.context = appContext;
    featureManager.deviceStateCollector = new DeviceStateCollector(appContext);
    featureManager.locationCollector = new LocationCollector(appContext);
    featureManager.appUsageCollector = new AppUsageCollector(appContext);
    featureManager.networkCollector = new NetworkCollector(appContext);
    featureManager.timeCollector = new TimeCollector(appContext);
    featureManager.screenCollector = new ScreenCollector(appContext);
    featureManager.userProfileCollector = new UserProfileCollector(featureManager.context);

    // Algorithms are registered in this order: internal DT sort, DT sort, then the two commerce
    // sorts only when service decision support is exactly FALSE, then cloud sort.
    DecisionAlgorithmManager providerManager = DecisionAlgorithmManager.getInstance();
    if (DtInternalSortImpl.instance == null) {
      synchronized (DtInternalSortImpl.class) {
        if (DtInternalSortImpl.instance == null) {
          DtInternalSortImpl.instance = new DtInternalSortImpl();
        }
      }
    }
    providerManager.registerAlgorithm(DtInternalSortImpl.instance);

    if (DtSort.instance == null) {
      synchronized (DtSort.class) {
        if (DtSort.instance == null) {
          DtSort.instance = new DtSort();
        }
      }
    }
    DecisionAlgorithmManager.getInstance().registerAlgorithm(DtSort.instance);
    // A null from getSupportServiceDecision skips the commerce sorts, the same rule used by the
    // switch callbacks.
    if (Boolean.FALSE.equals(SortCommonUtil.getSupportServiceDecision())) {
      DecisionAlgorithmManager commerceProviderManager = DecisionAlgorithmManager.getInstance();
      if (CloudCommerceSort.instance == null) {
        synchronized (CloudCommerceSort.class) {
          if (CloudCommerceSort.instance == null) {
            CloudCommerceSort.instance = new CloudCommerceSort();
          }
        }
      }
      commerceProviderManager.registerAlgorithm(CloudCommerceSort.instance);
      DecisionAlgorithmManager.getInstance().registerAlgorithm(DtCommerceSort.getInstance());
    }
    DecisionAlgorithmManager cloudProviderManager = DecisionAlgorithmManager.getInstance();
    if (CloudSort.instance == null) {
      synchronized (CloudSort.class) {
        if (CloudSort.instance == null) {
          CloudSort.instance = new CloudSort();
        }
      }
    }
    cloudProviderManager.registerAlgorithm(CloudSort.instance);

    // Called after every registration so the strategy can pick from the full set of algorithms.
    sortingStrategy.refreshDecisionAlgorithm();
  }

  /**
   * Posts a message with no payload key. The Bundle still gets a sequence id and is subject to the
   * same handler and config-ready checks.
   */
  public final void sendSimpleMessage(int msgWhat) {
    sendMessage(msgWhat, null, "", null);
  }

  /**
   * Packs one string value under dataKey, adds a sequence id and an optional UTrace context, then
   * posts. Messages are dropped, not queued, when there is no handler or config is not ready.
   */
  public final void sendMessage(int msgWhat, String dataKey, String dataValue,
      UTraceContext context) {
    if (messageHandler == null) {
      Logger2.w(LOG_NAME_PUBLIC, "sendMessage, mHandler is null, msgWhat: " + msgWhat);
      // Ending the caller's trace as COMPLETE closes the UTrace span even though the message is
      // dropped.
      if (context != null) {
        UTrace.end(context, CompletionType.COMPLETE);
      }
      return;
    }

    // The same gate is set true by sortForConfigUpdate. Until then even add and remove events are
    // lost.
    if (!dataModel.isConfigReady) {
      Logger2.w(LOG_NAME_PUBLIC, "sendMessage data config not ready, msgWhat: " + msgWhat);
      if (context != null) {
        UTrace.end(context, CompletionType.COMPLETE);
      }
      return;
    }

    // 统计消息到达情况
    DailyStatisticsRecorder.increaseContextChangeCount(1, "MESSAGE_" + msgWhat + "_cnt");

    Message msg = Message.obtain();
    msg.what = msgWhat;
    Bundle bundle = LogFormatter.createBundle(dataKey, dataValue);
    // The handler splits this id on "-" and copies the part before the first dash into every
    // processor's event field.
    bundle.putString("MSG_SEQ_ID_KEY", SeqIdGenerator.getInstance().createId(String.valueOf(msgWhat)));
    // Remove messages (code 2) are posted often and are not logged here.
    if (msgWhat != 2) {
      Logger2.d(LOG_NAME_PUBLIC, "sendMessage msgWhat = " + msgWhat);
    }
    if (context != null) {
      // The context travels in the Bundle under "utracecontext", and takeUTraceContext reads it
      // back on the handler thread.
      bundle.putParcelable("utracecontext", context);
    }
    msg.setData(bundle);
    messageHandler.sendMessage(msg);
  }

  /**
   * Same checks and packing as sendMessage, but the payload is a string list stored under dataKey.
   */
  public final void sendBatchMessage(int msgWhat, String dataKey, ArrayList<String> dataValue,
      UTraceContext context) {
    if (messageHandler == null) {
      Logger2.w(LOG_NAME_PUBLIC, "sendMessage, mHandler is null, msgWhat: " + msgWhat);
      if (context != null) {
        UTrace.end(context, CompletionType.COMPLETE);
      }
      return;
    }

    if (!dataModel.isConfigReady) {
      Logger2.w(LOG_NAME_PUBLIC, "sendMessage data config not ready, msgWhat: " + msgWhat);
      if (context != null) {
        UTrace.end(context, CompletionType.COMPLETE);
      }
      return;
    }

    // 统计消息到达情况
    DailyStatisticsRecorder.increaseContextChangeCount(1, "MESSAGE_" + msgWhat + "_cnt");

    Message msg = Message.obtain();
    msg.what = msgWhat;
    Bundle bundle = new Bundle();
    bundle.putStringArrayList(dataKey, dataValue);
    bundle.putString("MSG_SEQ_ID_KEY", SeqIdGenerator.getInstance().createId(String.valueOf(msgWhat)));
    // Remove (2) and batch scene (15) messages are not logged.
    if (msgWhat != 2 && msgWhat != 15) {
      Logger2.d(LOG_NAME_PUBLIC, "sendMessage msgWhat = " + msgWhat);
    }
    if (context != null) {
      bundle.putParcelable("utracecontext", context);
    }
    msg.setData(bundle);
    messageHandler.sendMessage(msg);
  }

  /**
   * Parks each non-null intent in intentCache and posts only their keys as message 10. An empty
   * list ends the trace and returns without posting.
   */
  public final void sortForBatchIntentChange(List<PantanalIntent> batchIntent,
      UTraceContext context) {
    if (batchIntent.isEmpty()) {
      if (context != null) {
        UTrace.end(context, CompletionType.COMPLETE);
      }
      return;
    }
    ArrayList<String> intentIdList = new ArrayList<>();
    // Null elements are logged and skipped. A list holding only nulls still posts message 10, with
    // an empty key list.
    for (PantanalIntent pantIntent : batchIntent) {
      Logger2.d(LOG_NAME_PUBLIC, "sortForBatchIntentChange batchIntent = " + pantIntent);
      if (pantIntent != null) {
        // The nanoTime string is the cache key that travels in the Bundle. The handler removes the
        // entry when it finishes the message.
        String intentId = String.valueOf(System.nanoTime());
        SortCommonUtil.intentCache.put(intentId, pantIntent);
        intentIdList.add(intentId);
      }
    }
    sendBatchMessage(MSG_BATCH_INTENT, MSG_DATA_BATCH_INTENT, intentIdList, context);
  }

  /**
   * Converts one intent change into message 1 (add) or 2 (remove) with the intent parked in
   * intentCache. A null intent or an unknown operation ends the trace and returns.
   */
  public final void sortForIntentChange(PantanalIntent pantanalIntent, UTraceContext context) {
    if (pantanalIntent == null) {
      Logger2.w(LOG_NAME_PUBLIC, "sortForIntentChange error: pantanalIntent is null");
      if (context != null) {
        UTrace.end(context, CompletionType.COMPLETE);
      }
      return;
    }
    // Intent ids allowed to reuse a UTrace context stored in dataModel.utraceContextMap.
    List<Long> utraceIntentIdList = dtIntentLazy.getValue().getUtraceIntentIdList();
    // A stored context replaces the caller's context only when the map holds the intent id and the
    // id is also in utraceIntentIdList. The stored entry is then removed and expired entries are
    // purged.
    synchronized (dataModel.utraceContextMap) {
      if (dataModel.utraceContextMap.containsKey(pantanalIntent.getIntentId())
          && utraceIntentIdList != null
          && utraceIntentIdList.contains(pantanalIntent.getIntentId())) {
        context = (UTraceContext) dataModel.utraceContextMap.get(pantanalIntent.getIntentId());
        if (context != null) {
          synchronized (dataModel.utraceContextMap) {
            dataModel.utraceContextMap.map.remove(pantanalIntent.getIntentId());
          }
          dataModel.utraceContextMap.removeExpired(7200000L);
          Logger2.d(LOG_NAME_PUBLIC, "sortForIntentChange uTraceContext = " + context);
        }
      }
    }

    // 判断一下意图是添加还是删除
    int msgWhat;
    String operation;
    // Operation 0 means add: the instance id is synced first. Operation 1 means remove. Any other
    // value, for example 2, logs a warning, ends the trace and returns without posting.
    switch (pantanalIntent.getOperation()) {
      case 0:
        pantanalIntent.syncIntentInstanceId();
        operation = "add";
        msgWhat = 1;
        break;
      case 1:
        operation = "remove";
        msgWhat = 2;
        break;
      default:
        Logger2.w(LOG_NAME_PUBLIC, SORT_FOR_INTENT_CHANGE + pantanalIntent.getOperation());
        if (context != null) {
          UTrace.end(context, CompletionType.COMPLETE);
        }
        return;
    }

    if (msgWhat != 2) {
      Logger2.d(LOG_NAME_PUBLIC, "sortForIntentChange sendMessage, " + operation);
    }

    // Marks intents that carry a non-empty service id. An empty string is treated like null.
    if (pantanalIntent.getServiceId() != null && !pantanalIntent.getServiceId().isEmpty()) {
      pantanalIntent.setContainServiceId(true);
    }

    // The cache key is a fresh nanoTime string, not the intent id. The handler looks the intent up
    // with it and then removes the entry.
    String intentId = String.valueOf(System.nanoTime());
    SortCommonUtil.intentCache.put(intentId, pantanalIntent);
    sendMessage(msgWhat, "msg_data_intent", intentId, context);
  }

  /**
   * 在独立线程中按消息类型依次调用各处理器完成排序。
   */
  public static final class MessageHandler extends Handler {

    /**
     * A weak reference, so the long-lived handler and looper do not keep the manager alive. A
     * cleared reference makes handleMessage log and return.
     */
    public final WeakReference<SortAlgorithmManager> managerRef;

    public MessageHandler(Looper looper, SortAlgorithmManager manager) {
      super(looper);
      managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
      if (managerRef == null) {
        Logger2.w(LOG_NAME_PRIVATE, "handleMessage error: mRef == null");
        return;
      }
      SortAlgorithmManager manager = managerRef.get();
      if (manager == null) {
        Logger2.w(LOG_NAME_PRIVATE, "handleMessage error: manager == null");
        return;
      }

      // 获取消息中的Bundle
      Bundle bundle = msg.getData();
      // Message.getData returns a new empty Bundle when none was set, so messages posted without
      // data still reach the switch.
      if (bundle == null) {
        Logger2.w(LOG_NAME_PRIVATE, "handleMessage error: data == null");
        return;
      }

      // A new host is created for each message. Its trackers are added to TrackUtils.listeners,
      // and the host is reset after the switch.
      ProcessorHost loggerTraceStart = new ProcessorHost();
      for (Map.Entry<String, MessageListener> entry : loggerTraceStart.trackers.entrySet()) {
        MessageListener logger = (MessageListener) entry.getValue();
        TrackUtils.listeners.add(logger);
      }

      // Stamps the message's sequence id on every processor. For example, an id "X-Y" gives event
      // "X"; a null, empty or "-" id gives event "".
      String sequenceId = bundle.getString("MSG_SEQ_ID_KEY");
      for (Map.Entry<String, BaseProcessor> entry : manager.processorRegistry.processors
          .entrySet()) {
        BaseProcessor processor = (BaseProcessor) entry.getValue();
        processor.sequenceId = sequenceId;
        String sequenceIdValue = processor.sequenceId;
        String[] parts;
        String sequencePrefix;
        if (!TextUtils.isEmpty(sequenceIdValue)
            && (parts = sequenceIdValue.split("-")).length != 0) {
          sequencePrefix = parts[0];
        } else {
          sequencePrefix = "";
        }
        processor.event = sequencePrefix;
      }

      // Every processor shares this message's host for the length of the chain.
      for (Map.Entry<String, BaseProcessor> entry : manager.processorRegistry.processors
          .entrySet()) {
        BaseProcessor processorEntry = (BaseProcessor) entry.getValue();
        processorEntry.host = loggerTraceStart;
      }

      Logger2.d(LOG_NAME_CLASS, "message:" + msg.what);
      // Start and end times are recorded under the message code, so each code's handling time can
      // be measured.
      long start = System.currentTimeMillis();
      PerformanceTracker.record(PerformanceTracker.Stage.START, String.valueOf(msg.what), start);
      // 当消息逻辑处理结束时需要将意图删除
      ArrayList<String> batchCache = new ArrayList<>();
      // Collects the cache keys to remove after the switch. Only the first payload key found, in
      // this else-if order, is collected, and keys a case adds later are not in this list.
      if (bundle.containsKey("msg_data_intent")) {
        String intentId = bundle.getString("msg_data_intent");
        if (intentId != null) {
          batchCache.add(intentId);
        }
      } else if (bundle.containsKey(MSG_DATA_BATCH_INTENT)) {
        ArrayList<String> intentIdList = bundle.getStringArrayList(MSG_DATA_BATCH_INTENT);
        if (intentIdList != null) {
          batchCache.addAll(intentIdList);
        }
      } else if (bundle.containsKey("msg_data_batch_scene_intent")) {
        ArrayList<String> intentIdList =
            bundle.getStringArrayList("msg_data_batch_scene_intent");
        if (intentIdList != null) {
          batchCache.addAll(intentIdList);
        }
      } else if (bundle.containsKey("msg_data_fluid_intent_remove")) {
        String intentId = bundle.getString("msg_data_fluid_intent_remove");
        if (intentId != null) {
          batchCache.add(intentId);
        }
      } else if (bundle.containsKey("msg_data_fluid_intent_add")) {
        String intentId = bundle.getString("msg_data_fluid_intent_add");
        if (intentId != null) {
          batchCache.add(intentId);
        }
      }
      // Each case runs a fixed sequence of processors against the same Bundle. Processors can pass
      // data forward by writing keys into it, and a false result from processBundle stops a chain
      // only where a case checks it.
      switch (msg.what) {
        // Test-mode path: sends the scene list without any reordering.
        case 105:
          Logger2.d(LOG_NAME_PRIVATE, "handleDirectSendSceneListInTestMode");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // Reorder only. The six scene steps run in this fixed order and only when
        // ValueUtils.equalsDefault(Boolean.TRUE) holds; then send.
        case 0:
          // 处理仅重排序的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForOnlyReorder");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // Add path. The rest of the scene chain runs only if both the scene filter and the scene
        // combination return true, and && skips the combination when the filter returns false.
        case 1:
          // 处理添加意图的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForAddIntent");
          // Installs the posted UTrace context on this thread, and clearContext at the end of the
          // case removes it.
          takeUTraceContext(bundle);
          if (ValueUtils.equalsDefault(Boolean.TRUE)
              && manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER")
              && manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION")) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          // 处理填充数据
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_FILL_QUERY");
          // 尝试补齐智能体
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_FILL_GUARANTY");
          // 根据算法进行重排序
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          // 触发发送
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          UTrace.clearContext();
          break;
        // Remove path. If PROCESSOR_REMOVE returns false, no other processor runs, send included.
        case 2:
          // 处理删除意图的消息
          takeUTraceContext(bundle);
          if (!manager.processorRegistry.processBundle(bundle, "PROCESSOR_REMOVE")) {
            break;
          }
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          // 根据算法进行重排序
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          UTrace.clearContext();
          break;
        // User event path. If PROCESSOR_USER_EVENT rejects the event, the trace is ended and
        // nothing else runs. Otherwise scores are updated before the usual scene, reorder and send
        // chain.
        case 3: {
          // 处理用户事件的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForUserEvent");
          UTraceContext context = takeUTraceContext(bundle);
          if (!manager.processorRegistry.processBundle(bundle, "PROCESSOR_USER_EVENT")) {
            if (context != null) {
              UTrace.end(context, CompletionType.COMPLETE);
            }
            break;
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCORE_UPDATE");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          // 根据算法进行重排序
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          UTrace.clearContext();
          break;
        }
        // Alarm path. It is skipped entirely when the switch manager reports the assistant switch
        // off, and it uses no UTrace context.
        case 4:
          // 处理闹钟事件的消息
          if (!IntentSwitchManager.getInstance().isBreenoSwitchOn()) {
            Logger2.e(LOG_NAME_PRIVATE, "handleSortForAlarm, ignore for breeno master off");
            break;
          }
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForAlarm");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCORE_UPDATE");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          // 根据算法进行重排序
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // Sets the algorithm name from the Bundle, which is null when the key is absent, then
        // makes the strategy pick its decision algorithm again. No resort is sent.
        case 5:
          // 处理算法类型变更的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleSetSortingType");
          manager.sortingStrategy.currentSortName = bundle.getString("msg_data_sorting_type");
          manager.sortingStrategy.refreshDecisionAlgorithm();
          break;
        // Config update: the same reorder, optional scene chain and send as message 0.
        case 6:
          // 处理配置更新的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleConfigUpdate");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // Master switch change. The flag is set before reorder so every following processor sees
        // it.
        case 7:
          // 处理主开关变化的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForMasterSwitch");
          bundle.putBoolean(KEY_MASTER_CHANGE, true);
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // Sub-domain switch change. Like message 7, but with KEY_SUBDOMAIN_CHANGE set.
        case 8:
          // 处理子域开关变化的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForSubdomainSwitch");
          bundle.putBoolean(KEY_SUBDOMAIN_CHANGE, true);
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // DT prediction update, posted by sortForDtPredict. It runs the same chain as message 6.
        case 9:
          // 处理dt变化的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleDTPredict");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // Batch intent change. Each posted intent is parked again under a new key and the Bundle's
        // key list is replaced, then the scene and batch processors decide whether anything is
        // sent.
        case MSG_BATCH_INTENT: {
          // 处理批量意图变更的消息
          ArrayList<String> intentList = new ArrayList<>();
          ArrayList<String> intentIdList = bundle.getStringArrayList(MSG_DATA_BATCH_INTENT);
          List<Long> utraceIntentIdList = dtIntentLazy.getValue().getUtraceIntentIdList();
          // Each key is expected to resolve to a cached intent, because sortForBatchIntentChange
          // put the intents there before posting.
          for (String intentId : intentIdList) {
            PantanalIntent intent = SortCommonUtil.getCachedIntent(intentId);
            Logger2.d(LOG_NAME_PUBLIC, "sortForBatchIntentChange batchIntent = " + intent);

            if (intent.getServiceId() != null && !intent.getServiceId().isEmpty()) {
              intent.setContainServiceId(true);
            }

            // The new key is what later processors receive. The old key is still in batchCache and
            // is removed after the switch.
            String newIntentId = String.valueOf(System.nanoTime());
            SortCommonUtil.intentCache.put(newIntentId, intent);
            intentList.add(newIntentId);

            // Matching entries in utraceContextMap are removed and logged, and expired entries are
            // purged. The context found is not put into the Bundle.
            synchronized (manager.dataModel.utraceContextMap) {
              if (manager.dataModel.utraceContextMap.containsKey(intent.getIntentId())
                  && utraceIntentIdList != null
                  && utraceIntentIdList.contains(intent.getIntentId())) {
                UTraceContext uTraceContext =
                    (UTraceContext) manager.dataModel.utraceContextMap.get(intent.getIntentId());
                if (uTraceContext != null) {
                  synchronized (manager.dataModel.utraceContextMap) {
                    manager.dataModel.utraceContextMap.map.remove(intent.getIntentId());
                  }
                  manager.dataModel.utraceContextMap.removeExpired(7200000L);
                  Logger2.d(LOG_NAME_PUBLIC,
                      "sortForBatchIntentChange uTraceContext = " + uTraceContext
                          + "intent:"
                          + intent.getIntentId());
                }
              }
            }
          }
          // Replaces the posted key list, so every later step and the cleanup below use the new
          // keys.
          bundle.putStringArrayList(MSG_DATA_BATCH_INTENT, intentList);

          // 场景逻辑处理
          boolean sceneProcessFlag = ValueUtils.equalsDefault(Boolean.TRUE)
              && manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER")
              && manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
          if (sceneProcessFlag) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }

          // Runs regardless of the scene result. Fill guaranty and reorder follow only if it
          // returns true.
          boolean processFlag =
              manager.processorRegistry.processBundle(bundle, "PROCESSOR_BATCH_INTENT");
          if (processFlag) {
            // Read after PROCESSOR_BATCH_INTENT runs, and false when the key is absent, so
            // guaranty filling is skipped unless the Bundle says an intent was added.
            boolean isExistAddedIntent = bundle.getBoolean("is_exist_added_intent", false);
            Logger2.d(LOG_NAME_PRIVATE,
                "handleSortForSceneIntentChange isExistAddedIntent = " + isExistAddedIntent);
            if (isExistAddedIntent) {
              manager.processorRegistry.processBundle(bundle, "PROCESSOR_FILL_GUARANTY");
            }
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          }

          if (!sceneProcessFlag && !processFlag) {
            if (bundle.containsKey("msg_data_intent")) {
              String intentId = bundle.getString("msg_data_intent");
              if (intentId != null) {
                SortCommonUtil.removeCachedIntent(intentId);
              }
              break;
            }
            if (bundle.containsKey(MSG_DATA_BATCH_INTENT)) {
              ArrayList<String> intentIds = bundle.getStringArrayList(MSG_DATA_BATCH_INTENT);
              if (intentIds != null) {
                for (String intentId : intentIds) {
                  SortCommonUtil.removeCachedIntent(intentId);
                }
              }
              break;
            }
            if (bundle.containsKey("msg_data_batch_scene_intent")) {
              ArrayList<String> intentIds =
                  bundle.getStringArrayList("msg_data_batch_scene_intent");
              if (intentIds != null) {
                for (String intentId : intentIds) {
                  SortCommonUtil.removeCachedIntent(intentId);
                }
              }
            }
            break;
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        }
        // Recovery after doze. The scene chain runs before the doze flag is set, so only fill
        // query, guaranty, reorder and send see "updateIntentRecoveryFromDoze".
        case 11:
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForUpdateIntentRecoveryFromDoze");
          takeUTraceContext(bundle);
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          bundle.putBoolean("updateIntentRecoveryFromDoze", true);
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_FILL_QUERY");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_FILL_GUARANTY");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          UTrace.clearContext();
          break;
        // The decision intent data named in the Bundle is deleted first, so reorder and the scene
        // chain work on the reduced data.
        case 12:
          // 处理删除多个意图的消息
          Logger2.d(LOG_NAME_PRIVATE, "handleSortForDeleteIntents");
          IntentInfoUtil.deleteDecisionIntentData(manager.appContext, bundle);
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
          if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
          }
          manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          break;
        // Reset. For each id and policy pair in the JSON map, the matching live intent gets the
        // cloud policy's params, fresh times and zeroed counters. The list is persisted and scene
        // copies are refreshed unless the device supports group card scenes.
        case 13: {
          Logger2.d(LOG_NAME_PRIVATE, "handleResetIntentInfo");
          String resetIntentMapJson = bundle.getString("msg_data_reset_intent_list", "");
          Logger2.v(LOG_NAME_CLASS, JSR_RESET_INTENT_MAP_JSON + resetIntentMapJson);
          // Gson yields null for an empty string, which is the default when the key is missing, so
          // that case reaches the invalid-params branch below.
          Map<String, ResetIntentInfo> resetIntentInfoMap =
              new com.google.gson.Gson().fromJson(resetIntentMapJson,
                  new TypeToken<Map<String, ResetIntentInfo>>() {
                  }.getType());
          Context context = manager.appContext;
          // Computed once before the loop, so every entry follows the same group-card rule.
          Boolean isGroupCardScene = Boolean.FALSE;
          if (context != null && resetIntentInfoMap != null) {
            if (SortCommonUtil.isSupportGroupCardScene()) {
              isGroupCardScene = Boolean.TRUE;
            }
            for (Map.Entry<String, ResetIntentInfo> entry : resetIntentInfoMap.entrySet()) {
              // Map keys must be decimal intent ids. A non-numeric key throws out of
              // handleMessage, so cache cleanup and the end record are skipped.
              long resetIntentId = Long.parseLong(entry.getKey());
              ResetIntentInfo resetIntentInfo = entry.getValue();
              String policyName = resetIntentInfo.getPolicyName();
              com.google.gson.JsonElement intentParams = resetIntentInfo.getIntentParams();
              CloudIntent cloudIntent = IntentConfigManager.Companion.getInstance()
                  .getIntent(resetIntentId, policyName);
              // A cloud intent with id 0 is treated the same as a missing one and only logged.
              if (cloudIntent != null && cloudIntent.getIntentId() != 0L) {
                ParamsFromUserPolicy paramsFromUserPolicy = cloudIntent.getParamsFromUserPolicy();
                // Reads the DataModel through the singleton, which is the same object as
                // manager.dataModel when only one manager exists.
                DataModel dataModel =
                    SortAlgorithmManager.getInstance(context.getApplicationContext()).dataModel;
                List<PantanalIntent> currentIntentList = dataModel.intentList;
                PantanalIntent resetIntent = null;
                // Uses the first live intent with a matching id. Ids absent from the current list
                // are skipped silently.
                for (PantanalIntent item : currentIntentList) {
                  if (resetIntentId == item.getIntentId()) {
                    resetIntent = item;
                    break;
                  }
                }
                if (resetIntent == null) {
                  continue;
                }
                Logger2.d("IntentInfoUtil",
                    "resetIntentId-resetPolicyName = " + resetIntentId + "-" + policyName
                        + " reset success.");
                // The intent is changed in place, so the object in dataModel.intentList sees the
                // new policy, params, expiry, score and instance id at once.
                resetIntent.setPolicyName(policyName);
                resetIntent.setParamsFromService(intentParams.toString());
                resetIntent.setParamsFromUserPolicy(paramsFromUserPolicy);
                resetIntent.setExpireTime(resetIntent.syncExpireTime());
                resetIntent.setDefaultScore(cloudIntent.getDefaultScore());
                resetIntent.syncIntentInstanceId();
                // One timestamp is used for both update times; exposure, click and show counters
                // restart at zero.
                long updateTime = System.currentTimeMillis();
                resetIntent.setLastUpdateTime(updateTime);
                resetIntent.setOriginalUpdateTime(updateTime);
                resetIntent.setExposureTime(0L);
                resetIntent.setClickCount(0);
                resetIntent.setShowCount(0);
                // Without group-card support, the exit is reported, the whole list is persisted,
                // and scene copies are updated. With it, only the in-memory intent changes.
                if (!isGroupCardScene) {
                  SceneUtils.reportIntentExit(resetIntent, "6", false, "");
                  // Intents in the not-persistent list are filtered out of a copy before writing,
                  // so dataModel.intentList itself keeps them.
                  ArrayList<PantanalIntent> persistList = new ArrayList<>(currentIntentList);
                  List<Long> notPersistentList =
                      IntentInfoUtil.persistenceHolder.getValue().getNotPersistentList();
                  if (notPersistentList != null) {
                    Logger2.d("IntentInfoUtil",
                        "updateSceneIntentData, notPersistentList = " + notPersistentList);
                    persistList.removeIf(new com.oplus.sdp.recommend2.ExcludeIntentFilter(notPersistentList, 1));
                  }
                  String intentListJson = new com.google.gson.Gson().toJson(persistList);
                  dataModel.storage.putString("intent_list", intentListJson);
                  // When the scene flag is off, the scene copies are left as they are.
                  if (!ValueUtils.equalsDefault(Boolean.TRUE)) {
                    continue;
                  }
                  Logger2.d("IntentInfoUtil",
                      "resetSceneIntent with " + resetIntent.getIntentId() + " and  policyName "
                          + resetIntent.getPolicyName());
                  // Each active scene gets a clone of the reset intent in place of its first entry
                  // with the same id, so scene lists do not share the live object.
                  for (Map.Entry<Long, PantanalScene> sceneEntry
                      : dataModel.activeSceneMap.entrySet()) {
                    List<PantanalIntent> sceneIntentList = sceneEntry.getValue().getIntentList();
                    for (int i = 0; i < sceneIntentList.size(); i++) {
                      if (sceneIntentList.get(i).getIntentId() == resetIntent.getIntentId()) {
                        sceneIntentList.set(i, resetIntent.clonePantanalIntent());
                        break;
                      }
                    }
                  }
                }
              } else {
                Logger2.e("IntentInfoUtil",
                    "resetIntentId-resetPolicyName = " + resetIntentId + "-" + policyName
                        + " is not in intentMap, continue.");
              }
            }
          } else {
            Logger2.e("IntentInfoUtil", "resetPolicyNameAndUserPolicy params is invalid, return.");
          }
          // Reorder and send run here only without group-card support, even if no entry was reset.
          if (!SortCommonUtil.isSupportGroupCardScene()) {
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
            manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
          }
          break;
        }
        // Copy. For each valid pair, policy name and both param fields are copied from the source
        // intent onto the destination intent in a copied list, which then replaces
        // dataModel.intentList and is persisted. No resort is sent.
        case 14: {
          Logger2.d(LOG_NAME_PRIVATE, "handleCopyIntentInfo");
          String srcDestIntentMapJson = bundle.getString("msg_data_copy_intent_list", "");
          List<IntentCopyInfo> intentCopyInfoList =
              new com.google.gson.Gson().fromJson(srcDestIntentMapJson,
                  new TypeToken<List<IntentCopyInfo>>() {
                  }.getType());
          Context context = manager.appContext;
          if (context != null && intentCopyInfoList != null) {
            DataModel dataModel =
                SortAlgorithmManager.getInstance(context.getApplicationContext()).dataModel;
            // Changes go into a copy that is swapped in after the loop, so processors see the old
            // list until the whole copy batch is applied.
            ArrayList<PantanalIntent> newIntentList = ListFactory.copyList(dataModel.intentList);
            for (IntentCopyInfo info : intentCopyInfoList) {
              Long srcIntentId = info.getSrcIntentId();
              String srcPolicyName = info.getSrcPolicyName();
              Long destIntentId = info.getDestIntentId();
              String destPolicyName = info.getDestPolicyName();
              // Both ends must resolve through IntentInfoUtil.findIntent; otherwise the pair is
              // logged as invalid and skipped.
              PantanalIntent srcIntent =
                  IntentInfoUtil.findIntent(context, srcIntentId, srcPolicyName);
              PantanalIntent destIntent =
                  IntentInfoUtil.findIntent(context, destIntentId, destPolicyName);
              if (srcIntent != null && destIntent != null) {
                Logger2.d("IntentInfoUtil", "valid intentCopyInfo = " + info);
                ArrayList<PantanalIntent> copiedList = new ArrayList<>();
                PantanalIntent targetIntent = null;
                // The destination is matched on both id and policy name within the copy. If there
                // is no match, the pair is skipped without a log.
                for (PantanalIntent item : newIntentList) {
                  if (item.getIntentId() == destIntentId.longValue()
                      && TextUtils.equals(item.getPolicyName(), destPolicyName)) {
                    targetIntent = item;
                    break;
                  }
                }
                if (targetIntent == null) {
                  continue;
                }
                Logger2.d("IntentInfoUtil", "copyIntent before :");
                Logger2.d("IntentInfoUtil", destIntentId + "-" + destPolicyName
                    + " policyName = " + targetIntent.getPolicyName());
                Logger2.d("IntentInfoUtil", destIntentId + "-" + destPolicyName
                    + " paramsFromService = " + targetIntent.getParamsFromService());
                Logger2.d("IntentInfoUtil", destIntentId + "-" + destPolicyName
                    + " paramsFromUserPolicy = " + targetIntent.getParamsFromUserPolicy());
                targetIntent.setPolicyName(srcIntent.getPolicyName());
                targetIntent.setParamsFromService(srcIntent.getParamsFromService());
                targetIntent.setParamsFromUserPolicy(srcIntent.getParamsFromUserPolicy());
                Logger2.d("IntentInfoUtil", "copyIntent after :");
                Logger2.d("IntentInfoUtil", destIntentId + "-" + destPolicyName
                    + " policyName = " + targetIntent.getPolicyName());
                Logger2.d("IntentInfoUtil", destIntentId + "-" + destPolicyName
                    + " paramsFromService = " + targetIntent.getParamsFromService());
                Logger2.d("IntentInfoUtil", destIntentId + "-" + destPolicyName
                    + " paramsFromUserPolicy = " + targetIntent.getParamsFromUserPolicy());
                copiedList.add(targetIntent);
              } else {
                Logger2.e("IntentInfoUtil", "invalid intentCopyInfo = " + info);
              }
            }
            // The swapped-in list keeps intents that are not persistent; only the stored JSON
            // excludes them.
            dataModel.intentList = newIntentList;
            ArrayList<PantanalIntent> persistList = new ArrayList<>(newIntentList);
            List<Long> notPersistentList =
                IntentInfoUtil.persistenceHolder.getValue().getNotPersistentList();
            if (notPersistentList != null) {
              Logger2.d("IntentInfoUtil",
                  "copyIntentInfo, notPersistentList = " + notPersistentList);
              persistList.removeIf(new com.oplus.sdp.recommend2.ExcludeIntentFilter(notPersistentList, 1));
            }
            String intentListJson = new com.google.gson.Gson().toJson(persistList);
            dataModel.storage.putString("intent_list", intentListJson);
            break;
          }
          Logger2.e("IntentInfoUtil", "copyIntentInfo params is invalid, return.");
          break;
        }
        // Batch scene-intent removal, handled by sortForBatchSceneIntents.
        case 15:
          sortForBatchSceneIntents(manager, bundle);
          break;
        // Deletes a scene from both scene maps and persists the remaining scenes. "invalid" is the
        // default that marks a missing id; no resort is sent.
        case 16: {
          Logger2.d(LOG_NAME_PRIVATE, "handleDeleteScene");
          String sceneIdValue = bundle.getString("msg_data_delete_scene", "invalid");
          if (!Objects.equals(sceneIdValue, "invalid")) {
            Context context = manager.appContext;
            // The id must be a decimal long. A non-numeric value throws out of handleMessage.
            Long sceneId = Long.parseLong(sceneIdValue);
            DataModel dataModel =
                SortAlgorithmManager.getInstance(context.getApplicationContext()).dataModel;
            dataModel.activeSceneMap.remove(sceneId);
            dataModel.sceneMap.remove(sceneId);
            Logger2.d("SortAlgorithmManager.SceneUtil", "remove scene with " + sceneId);
            // Only sceneMap values are written, so the stored scene list matches the map after the
            // removal.
            String sceneListJson = new com.google.gson.Gson().toJson(dataModel.sceneMap.values());
            dataModel.storage.putString("scene_intent_list", sceneListJson);
          }
          break;
        }
        case 17:
          SortCommonUtil.notifyNegativeOneIntents();
          break;
        // Fluid intent changes run through sortForFluidIntents.
        case 18:
          // 处理流体意图变更的消息
          sortForFluidIntents(manager, bundle);
          break;
        case 19:
          sortForMultiUpdateUt(manager, bundle);
          break;
        case 20:
          deleteIntentOnly(manager, bundle);
          break;
        case 21:
          sortForDefaultService(manager, bundle);
          break;
        // Unknown codes go to the base Handler, and then to cache cleanup and the end record like
        // any other code.
        default:
          super.handleMessage(msg);
          break;
      }
      // Runs after every case, including those that leave the switch early with break, so parked
      // intents from the posted payload do not stay in the cache.
      for (String intentId : batchCache) {
        SortCommonUtil.removeCachedIntent(intentId);
      }
      long end = System.currentTimeMillis();
      PerformanceTracker.record(PerformanceTracker.Stage.END, String.valueOf(msg.what), end);
      // Resets this message's host once the chain is done.
      loggerTraceStart.reset();
    }
  }

  /**
   * Message 21. It runs the optional scene chain and then send, with no reorder step.
   */
  public static void sortForDefaultService(SortAlgorithmManager manager, Bundle bundle) {
    Logger2.d(LOG_NAME_PRIVATE, "handleSortForDefaultService");
    if (ValueUtils.equalsDefault(Boolean.TRUE)) {
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
    }
    manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
  }

  /**
   * Message 19. It uses the same chain as a sub-domain switch change, including setting
   * KEY_SUBDOMAIN_CHANGE, but it is called directly rather than through onSubDomainSwitchChanged.
   */
  public static void sortForMultiUpdateUt(SortAlgorithmManager manager, Bundle bundle) {
    Logger2.d(LOG_NAME_PRIVATE, "handleSortForMultiUpdateUT");
    bundle.putBoolean(KEY_SUBDOMAIN_CHANGE, true);
    manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
    if (ValueUtils.equalsDefault(Boolean.TRUE)) {
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
      manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
    }
    manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
  }

  /**
   * Message 18. The fluid processor runs and send follows whatever it returns.
   */
  public static void sortForFluidIntents(SortAlgorithmManager manager, Bundle bundle) {
    Logger2.d(LOG_NAME_PRIVATE, "handleSortForFluidIntents");
    manager.processorRegistry.processBundle(bundle, "PROCESSOR_FLUID");
    manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
  }

  /**
   * Keeps only the posted intents that already exist, either in the main intent list when they
   * have no scene id or in their scene's list. If any remain, they are removed and the scene,
   * reorder and send chain runs.
   */
  public static void sortForBatchSceneIntents(SortAlgorithmManager manager, Bundle bundle) {
    ArrayList<String> intentList = bundle.getStringArrayList("msg_data_batch_scene_intent");
    ArrayList<String> batchIntentList = new ArrayList<>();
    // Each entry is a cache key, as placed by the poster. Keys whose intent is no longer cached
    // are logged and dropped.
    for (String intent : intentList) {
      PantanalIntent pantIntent = SortCommonUtil.getCachedIntent(intent);
      if (pantIntent != null) {
        if (pantIntent.getServiceId() != null && !pantIntent.getServiceId().isEmpty()) {
          pantIntent.setContainServiceId(true);
        }
        DataModel dataModel = manager.dataModel;
        String serviceInstanceId = pantIntent.getServiceInstanceId();
        PantanalIntent equalIntent;
        // With multi-instance support exactly TRUE, the lookup also matches the service instance
        // id; otherwise "" is passed in its place.
        if (pantIntent.getSceneId() == null) {
          equalIntent = Boolean.TRUE.equals(SortCommonUtil.isSupportMultiInstance2())
              ? IntentFinder.findByPolicyAndService(serviceInstanceId, "",
                  pantIntent.getIntentId(), pantIntent.getPolicyName(), dataModel.intentList)
              : IntentFinder.findByPolicyAndService("", "", pantIntent.getIntentId(),
                  pantIntent.getPolicyName(), dataModel.intentList);
        } else {
          PantanalScene scene = dataModel.sceneMap.get(pantIntent.getSceneId());
          // An intent whose scene is not in sceneMap finds no match and is dropped from the batch.
          equalIntent = scene != null
              ? Boolean.TRUE.equals(SortCommonUtil.isSupportMultiInstance2())
                  ? IntentFinder.findByPolicyAndService(serviceInstanceId, "",
                      pantIntent.getIntentId(), pantIntent.getPolicyName(), scene.getIntentList())
                  : IntentFinder.findByPolicyAndService("", "", pantIntent.getIntentId(),
                      pantIntent.getPolicyName(), scene.getIntentList())
              : null;
        }
        if (equalIntent != null) {
          batchIntentList.add(intent);
        }
      }
      ListFactory.log(4, LOG_NAME_PUBLIC,
          "sortForBatchRemoveIntentChange pantIntent = " + pantIntent);
    }

    // Stays true when nothing survived the filter. Then no processor runs, and the handler's
    // cleanup still removes the posted keys.
    boolean handler = true;
    if (batchIntentList.isEmpty()) {
      Logger2.d(LOG_NAME_PUBLIC,
          "sortForBatchRemoveIntentChange : batchIntentList is empty Just return");
    } else {
      handler = false;
      // Surviving keys are the same strings as posted, so batchCache in the handler still covers
      // them.
      bundle.putStringArrayList("msg_data_batch_scene_intent", batchIntentList);
    }
    if (!handler) {
      takeUTraceContext(bundle);
      Logger2.d(LOG_NAME_PUBLIC, "sendMessage msgWhat = " + 15);
      // The chain runs only if the scene flag holds and the batch remove processor returns true.
      // Here reorder follows the scene chain, while the single-remove path runs it after as well.
      if (ValueUtils.equalsDefault(Boolean.TRUE)
          && manager.processorRegistry.processBundle(bundle, "PROCESSOR_BATCH_REMOVE_INTENT")) {
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FILTER");
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_COMBINATION");
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_REORDER");
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_DEDUPLICATION");
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_INTENT_REORDER");
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_SCENE_FOCUS");
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_REORDER");
        manager.processorRegistry.processBundle(bundle, "PROCESSOR_SEND");
        UTrace.clearContext();
      }
    }
  }

  /**
   * Message 20. It removes the first intent with the given id from dataModel.intentList without
   * reordering or sending.
   */
  public static void deleteIntentOnly(SortAlgorithmManager manager, Bundle bundle) {
    Logger2.d(LOG_NAME_PRIVATE, "handleDeleteIntentOnly");
    String intentId = bundle.getString("msg_data_remove_intent_only", "invalid");
    // "invalid" marks a missing key. An empty value is rejected too, and a non-numeric value makes
    // Long.valueOf throw.
    if (!Objects.equals(intentId, "invalid") && !TextUtils.isEmpty(intentId)) {
      DataModel dataModel = manager.dataModel;
      Long removeIntentId = Long.valueOf(intentId);
      PantanalIntent intent = IntentFinder.findById(removeIntentId, dataModel.intentList);
      if (intent != null) {
        boolean isRemove = dataModel.intentList.remove(intent);
        Logger2.v("IntentInfoUtil",
            "removeIntentInIntentList remove intent by intentId:" + removeIntentId
                + " in intentList, isRemove:" + isRemove);
      }
    }
  }

  /**
   * Installs the context carried in the Bundle on the current thread and returns it, or returns
   * null without touching UTrace. Callers end or clear it themselves.
   */
  public static UTraceContext takeUTraceContext(Bundle bundle) {
    UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
    if (uTraceContext != null) {
      UTrace.setContext(uTraceContext);
    }
    return uTraceContext;
  }

  /**
   * Returns the intents of intentDestList whose id is absent from intentSrcList, in their original
   * order. For example, destination ids [1, 2, 3] against source ids [2] give [1, 3]; duplicates
   * in the destination are kept.
   */
  public static ArrayList<PantanalIntent> selectRemainingIntents(
      ArrayList<PantanalIntent> intentDestList, ArrayList<PantanalIntent> intentSrcList) {
    ArrayList<PantanalIntent> result = new ArrayList<>();
    // The id lookup uses ArrayList.contains, so the cost grows with the product of both list
    // sizes.
    ArrayList<Long> intentSrcIdL = new ArrayList<>();
    for (PantanalIntent intent : intentSrcList) {
      intentSrcIdL.add(intent.getIntentId());
    }
    for (PantanalIntent intent:
        intentDestList) {
      if (!intentSrcIdL.contains(intent.getIntentId())) {
        result.add(intent);
      }
    }
    return result;
  }

  /**
   * Returns the entries of newIntentList whose id is absent from intentOldList, in order. For
   * example, old ids [1, 2] and new ids [2, 3, 3] give [3, 3].
   */
  public static ArrayList<PantanalIntent> selectNewIntents(
      ArrayList<PantanalIntent> intentOldList, ArrayList<PantanalIntent> newIntentList) {
    ArrayList<PantanalIntent> result = new ArrayList<>();
    // Despite its name, this list holds the ids of intentOldList and is searched linearly for each
    // new entry.
    ArrayList<Long> intentNewIdL = new ArrayList<>();
    for (PantanalIntent intent : intentOldList) {
      intentNewIdL.add(intent.getIntentId());
    }
    for (PantanalIntent intent:
        newIntentList) {
      if (!intentNewIdL.contains(intent.getIntentId())) {
        result.add(intent);
      }
    }
    return result;
  }
}
