/*
 * Each case casts target to one class and drives one component. The actions are refreshing
 * toolbar, progress bar, tab or list views; clearing or reloading configuration; starting a
 * service, collector or shortcuts; sorting recommended apps; evaluating manual rules; sending a
 * direct intent; or inserting an event record through a content provider. Cases that touch views
 * change them directly, so the caller must run the instance on a thread where those views may be
 * modified. Exceptions from Wi-Fi scan registration, the config download, each manual rule and the
 * event insert are caught and logged rather than thrown.
 */
package com.oplus.sdp.backpress;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.COUITabView;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.oplus.app.OplusAppEnterInfo;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.CarBluetoothDataCollector;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.SpecifiedFenceCollector;
import com.oplus.metis.v2.manual.ManualRule;
import com.oplus.metis.v2.manual.ManualRuleEngine;
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;
import com.oplus.pantaconnect.sdk.connectionservice.net.NetworkConfigurationClientsImpl;
import com.oplus.sdp.aon.AONServiceManager;
import com.oplus.sdp.appinstall.AppEnterHandler;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.atom.AtomDelegate;
import com.oplus.sdp.atom.AtomAgentEvent;
import com.oplus.sdp.callback3.CarControlTask;
import com.oplus.sdp.chatty.ChattyConfig;
import com.oplus.sdp.collector3.FactCollectorStarter;
import com.oplus.sdp.collector3.WifiDataCollector;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.di7.KoinServiceHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.outdoor.IntentConfigStore;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log.TrackLogger;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.track.AppPackageInfo;
import com.oplus.sdp.push.PushConnector;
import com.oplus.sdp.store.AppRecommendStore;
import com.oplus.sdp.romupdate.RomUpdateReceiver;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.databinding.SettingBinding;
import com.oplus.sdp.shortcuts.ShortcutsModule;
import com.oplus.sdp.sort.AppSortAlgorithmManager;
import kotlin.text.StringsKt;
import com.oplus.sdp.wififence.WifiFenceRequest;
import com.oplus.sdp.wifisnapshot.WifiStateSnapshot;
import com.oplus.sdp.wifistate.WifiStateProvider;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

// Runs one of several deferred actions on the target; the type selects which one.
public final class DispatchRunnable implements Runnable {
   /**
    * Selects the branch in run(); it is fixed at construction, so one instance always performs the
    * same action.
    */
   public final int type;
   /**
    * Cast in run() to the class its type expects; a mismatched pair throws ClassCastException when
    * run.
    */
   public final Object target;

   public DispatchRunnable(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      // Cases 1 to 20 each cast target to a different class; any other value, including 0 and
      // negatives, reaches the default branch.
      switch(this.type) {
      case 1:
         ((Toolbar)this.target).invalidateMenu();
         return;
      case 2: {
         View progressBar = (ContentLoadingProgressBar)this.target;
         System.currentTimeMillis();
         // Visibility 0 is View.VISIBLE, so the progress bar is shown at once.
         progressBar.setVisibility(0);
         return;
      }
      case 3: {
         // Clears M0 on the tab view's a0 layout, then calls requestLayout on its x0 so that a new
         // layout pass is scheduled.
         COUITabLayout tabLayout = ((COUITabView)this.target).a0;
         tabLayout.M0 = false;
         tabLayout.x0.requestLayout();
         return;
      }
      case 4:
         TangramConfigCtrl.a((TangramConfigCtrl)this.target);
         return;
      case 5: {
         List appList = (List)this.target;
         Lazy<AppRecommendStore> lazyStore = AppRecommendStore.lazyStore;
         // A null list throws here before any sorting work starts.
         Intrinsics.checkNotNullParameter(appList, "$appList");
         AppSortAlgorithmManager sortManager = AppSortAlgorithmManager.getInstance();
         sortManager.getClass();
         // An empty list is rejected with a warning, and no message is sent.
         if(appList.isEmpty()) {
            AppLogger.warn("AppSortAlgorithmManager", "sortForAppRecommendChange: appInfoList is invalid");
            return;
         }

         ArrayList appJsonList = new ArrayList();
         Iterator appIterator = appList.iterator();

         // Null entries are skipped, and each remaining AppInfo becomes one JSON string built by a
         // fresh Gson; a list [app, null, app] sends two strings.
         while(appIterator.hasNext()) {
            AppInfo appInfo = (AppInfo)appIterator.next();
            if(appInfo != null) {
               appJsonList.add((new Gson()).toJson(appInfo));
            }
         }

         // The JSON list is handed to the sort manager as message 0 under the recommend-change
         // key.
         sortManager.sendMessage(0, "msg_data_app_recommend_change", appJsonList);
         AppLogger.info("AppSortAlgorithmManager", "sortForAppRecommendChange sendMessage");
         return;
      }
      case 6: {
         IntentConfigManager configManager = (IntentConfigManager)this.target;
         IntentConfigManager lazyManager = IntentConfigManager.Companion.getInstance();
         Intrinsics.checkNotNullParameter(configManager, "this$0");

         // The reset runs while holding the manager's monitor, so it cannot interleave with other
         // blocks synchronized on the same instance.
         synchronized(configManager) {
            Logger2.info("PantanalIntentManager", "clearIntentConfigCache");
            if(configManager.cloudIntentConfig != null) {
               configManager.cloudIntentConfig = null;
            }
         }

         return;
      }
      case 7:
         ((PushConnector)this.target).connect();
         return;
      case 8: {
         AONServiceManager serviceManager = (AONServiceManager)this.target;
         int what = AONServiceManager.ScanCodeObserver.WHAT;
         Intrinsics.checkNotNullParameter(serviceManager, "this$0");
         serviceManager.startAONService();
         return;
      }
      case 9:
         ((FactCollectorFacade)this.target).initialization();
         return;
      case 10: {
         CarBluetoothDataCollector bluetoothCollector = (CarBluetoothDataCollector)this.target;
         Uri observedUri = CarBluetoothDataCollector.observedUri;
         Intrinsics.checkNotNullParameter(bluetoothCollector, "this$0");
         // Rather than working inline, this posts a DispatchTask of type 9 for the collector onto
         // the event bus.
         EventHubBus.INSTANCE.post(new DispatchTask(bluetoothCollector, 9));
         return;
      }
      case 11:
         FactCollectorStarter.start((FactCollectorStarter)this.target);
         return;
      case 12: {
         WifiDataCollector wifiCollector = (WifiDataCollector)this.target;
         Intrinsics.checkNotNullParameter(wifiCollector, "this$0");
         // Builds a fact request that pairs wifiFenceKey with a fence request created with
         // argument 15 and a listener bound to this collector, then executes it and reads the
         // returned response.
         WifiFenceRequest fenceRequest = new WifiFenceRequest(15);
         WifiDataCollector.WifiFenceListener fenceListener = wifiCollector.new WifiFenceListener();
         FactRequest.Builder requestBuilder = new FactRequest.Builder();
         requestBuilder.addFact(wifiCollector.wifiFenceKey, fenceRequest, fenceListener);
         Response<Void> fenceResponse = requestBuilder.build().execute();
         // Code 1 is logged as a fence creation error, but the collector carries on, so a failed
         // fence does not stop the state update below.
         if(fenceResponse.getCode() == 1) {
            SceneUtils.updateMetisValue("WifiDataCollector", VisibilityUtils.appendResponseMessage(fenceResponse, ValueUtils.newStringBuilder("Create WifiFence error: ")));
         }

         fenceResponse.getCode();
         KoinServiceHolder serviceHolder = new KoinServiceHolder();
         boolean wifiEnabled = ((WifiStateProvider)serviceHolder.wifiStateProvider.getValue()).isEnabled();
         Pair connectionInfo = ((WifiStateProvider)serviceHolder.wifiStateProvider.getValue()).getConnectionInfo();
         String ssid = (String)connectionInfo.getFirst();
         String bssid = (String)connectionInfo.getSecond();
         boolean connected;
         // A non-empty BSSID counts as connected; for example, ssid "x" with bssid "" gives
         // connected false and skips updateConnection.
         if(bssid.length() > 0) {
            connected = true;
         } else {
            connected = false;
         }

         if(connected) {
            ((WifiStateProvider)serviceHolder.wifiStateProvider.getValue()).updateConnection(ssid, bssid);
         }

         Response.Companion companion = Response.Companion;
         WifiStateSnapshot snapshot = new WifiStateSnapshot(wifiEnabled, connected, ssid, bssid);
         companion.getClass();
         // The snapshot is wrapped in a success Response; if its code is anything other than 0,
         // the else branch logs an error and falls back to inactive, disconnected and empty SSID
         // and BSSID.
         Response snapshotResponse = Response.Companion.success(snapshot);
         boolean isConnected;
         String currentBssid;
         String currentSsid;
         boolean isActive;
         if(snapshotResponse.getCode() == 0) {
            Object body = snapshotResponse.getBody();
            Intrinsics.checkNotNull(body);
            isConnected = ((WifiStateSnapshot)body).connected;
            Object enabledBody = snapshotResponse.getBody();
            Intrinsics.checkNotNull(enabledBody);
            // Active means enabled or connected, so enabled false with connected true still gives
            // true.
            isActive = ((WifiStateSnapshot)enabledBody).enabled | isConnected;
            Object ssidBody = snapshotResponse.getBody();
            Intrinsics.checkNotNull(ssidBody);
            currentSsid = ((WifiStateSnapshot)ssidBody).ssid;
            Object bssidBody = snapshotResponse.getBody();
            Intrinsics.checkNotNull(bssidBody);
            currentBssid = ((WifiStateSnapshot)bssidBody).bssid;
         } else {
            SceneUtils.updateMetisValue("WifiDataCollector", VisibilityUtils.appendResponseMessage(snapshotResponse, ValueUtils.newStringBuilder("GetWifiStateSnapshot error, message: ")));
            isConnected = false;
            currentBssid = "";
            currentSsid = "";
            isActive = false;
         }

         // Pushes the resolved state to the fact store whichever branch was taken.
         wifiCollector.getFactStore().updateWifiState(isActive, isConnected, currentSsid, currentBssid);

         Object registerResult;
         // Scan results are delivered on TaskExecutor.executor to scanResultsCallback; a Throwable
         // from registration is wrapped as a Result failure instead of propagating.
         try {
            ((WifiManager)wifiCollector.wifiManagerDelegate.getValue()).registerScanResultsCallback(TaskExecutor.executor, wifiCollector.scanResultsCallback);
            registerResult = SceneUtils.queryMetisInt("WifiDataCollector", "registerScanResultsCallback success");
         } catch (Throwable error) {
            registerResult = ResultKt.createFailure(error);
         }

         // Pulls the exception out of a Result.Failure and logs it; the runnable still returns
         // normally.
         Throwable registerError = (registerResult instanceof Result.Failure ? ((Result.Failure) registerResult).exception : null);
         if(registerError != null) {
            SceneUtils.queryMetisStatus("WifiDataCollector", VisibilityUtils.concatThrowable("registerScanResultsCallback fail: ", registerError));
         }

         return;
      }
      case 13:
         AppEnterHandler.handleAppEnter((OplusAppEnterInfo)this.target);
         return;
      case 14: {
         SpecifiedFenceCollector fenceCollector = (SpecifiedFenceCollector)this.target;
         Lazy<SpecifiedFenceCollector> lazyCollector = SpecifiedFenceCollector.lazyInstance;
         Intrinsics.checkNotNullParameter(fenceCollector, "this$0");
         MainFactClient factClient = fenceCollector.mainFactClient;
         Object locationDao = null;
         // The isNearUser property is removed only when a fact client exists and returns a
         // non-null location DAO; otherwise nothing changes.
         if(factClient != null) {
            locationDao = factClient.getLocationDao();
         }

         if(locationDao != null) {
            OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByUri(fenceCollector.individualUri), "isNearUser");
         }

         return;
      }
      case 15: {
         ManualRuleEngine engine = (ManualRuleEngine)this.target;
         Random random = ManualRuleEngine.random;
         engine.getClass();
         SceneUtils.queryMetisValue("ManualRuleEngine", "manualFire start");
         // With no rules, neither the per-rule work nor the end log runs.
         if(!engine.rules.isEmpty()) {
            Iterator ruleIterator = ((AbstractMap)engine.rules).keySet().iterator();

            while(ruleIterator.hasNext()) {
               String ruleName = (String)ruleIterator.next();
               SceneUtils.queryMetisInt("ManualRuleEngine", AlgorithmNames.concatStrings("doManualFire, ruleName = ", ruleName));
               ManualRule rule = (ManualRule)engine.rules.get(ruleName);
               // A name that maps to null is skipped.
               if(rule != null) {
                  SceneUtils.queryMetisInt("ManualRuleEngine", "manualFire rule:" + rule);

                  // Each rule has its own try block, so an exception in one rule is logged and the
                  // loop moves on to the next.
                  try {
                     ManualRule.C conditions = rule.c;
                     ArrayList firstConditions = conditions._1;
                     boolean matched;
                     // The three condition lists are checked in order, and a null list counts as
                     // passing; once a check fails, the later lists are not evaluated. For
                     // example, _1 null, _2 passing and _3 failing gives matched false.
                     if(firstConditions != null && !ManualRuleEngine.checkFirstConditions(firstConditions)) {
                        matched = false;
                     } else {
                        matched = true;
                     }

                     if(matched) {
                        ArrayList secondConditions = conditions._2;
                        if(secondConditions != null && !ManualRuleEngine.checkSecondConditions(secondConditions)) {
                           matched = false;
                        }
                     }

                     if(matched) {
                        ArrayList thirdConditions = conditions._3;
                        if(thirdConditions != null && !ManualRuleEngine.checkThirdConditions(thirdConditions)) {
                           matched = false;
                        }
                     }

                     // The rule is fired whether or not it matched: matched is passed through,
                     // with false as the fourth argument.
                     engine.fireRule(ruleName, rule.i, matched, false, rule.si);
                  } catch (Exception error) {
                     SceneUtils.updateMetisValue("ManualRuleEngine", CryptoHelper.appendExceptionMessage(error, ValueUtils.newStringBuilder("manualFire failed:")));
                  }
               }
            }

            SceneUtils.queryMetisValue("ManualRuleEngine", "manualFire end");
         }

         return;
      }
      case 16: {
         Context context = (Context)this.target;

         Object result;
         try {
            // A link cached from an earlier run is downloaded directly; the XML content is read
            // and parsed only when the cached link is null or empty.
            if(TextUtils.isEmpty(RusNotifyUpdateTool.intentDownloadLink)) {
               Intrinsics.checkNotNull(context);
               String content = RomUpdateReceiver.getXml(context);
               Logger2.debug("RusUpdateTool", "downloadIntent intent content =" + content);
               // Content must start with "{" and end with "}" to be parsed as JSON; null or any
               // other shape uploads a fail status and finishes the task.
               if(content != null && StringsKt.startsWith(content, "{", false) && StringsKt.endsWith(content, "}", false)) {
                  String downloadLink = JsonParser.parseString(content).getAsJsonObject().get("downloadLink").getAsString();
                  Intrinsics.checkNotNull(downloadLink);
                  // The link is cached before the download starts, so it stays set even if
                  // download throws, and the next run takes the direct path.
                  RusNotifyUpdateTool.intentDownloadLink = downloadLink;
                  RusNotifyUpdateTool.download(downloadLink);
               } else {
                  Logger2.debug("RusUpdateTool", "intent download content null or error!!");
                  HashMap statusMap = new HashMap();
                  statusMap.put("rus_intent_task_status", "fail");
                  MetisStatistics.uploadAccountStatusData(statusMap);
                  RusNotifyUpdateTool.finish();
               }
            } else {
               RusNotifyUpdateTool.download(RusNotifyUpdateTool.intentDownloadLink);
            }

            result = Unit.INSTANCE;
         } catch (Throwable error) {
            // Any Throwable from the block, including a parse failure, is captured as a Result
            // failure instead of escaping run().
            result = ResultKt.createFailure(error);
         }

         Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
         // On failure, the same fail status is uploaded and finish is called, just as in the
         // bad-content branch.
         if(failure != null) {
            Logger2.error("RusUpdateTool", MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("downloadIntent intent fail: ")));
            HashMap failureMap = new HashMap();
            failureMap.put("rus_intent_task_status", "fail");
            MetisStatistics.uploadAccountStatusData(failureMap);
            RusNotifyUpdateTool.finish();
         }

         return;
      }
      case 17: {
         ShortcutsModule shortcutsModule = (ShortcutsModule)this.target;
         Intrinsics.checkNotNullParameter(shortcutsModule, "this$0");
         shortcutsModule.launchShortcuts();
         return;
      }
      case 18: {
         IntentDataBuilder.Builder intentBuilder = (IntentDataBuilder.Builder)this.target;
         IntentConfigStore configStore = IntentConfigStore.INSTANCE;
         Intrinsics.checkNotNullParameter(intentBuilder, "$intent");
         // Wraps the captured builder in a new IntentDataBuilder and sends it with null as the
         // second argument.
         DirectIntentSendUtil.sendDirectIntent(new IntentDataBuilder(intentBuilder), null);
         return;
      }
      case 19: {
         SettingActivity activity = (SettingActivity)this.target;
         int flag = SettingActivity.DEFAULT_FLAG;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         SettingBinding binding = activity.getBinding();
         // A null binding throws here, while a null adapter is tolerated and skipped.
         Intrinsics.checkNotNull(binding);
         RecyclerView.Adapter adapter = binding.searchResultList.getAdapter();
         if(adapter != null) {
            adapter.notifyDataSetChanged();
         }

         return;
      }
      case 20:
         NetworkConfigurationClientsImpl.d((NetworkConfigurationClientsImpl)this.target);
         return;
      default: {
         AtomAgentEvent event = (AtomAgentEvent)this.target;
         ChattyConfig chattyConfig = AtomAgentConfig.config;
         Context eventContext = event.context;
         Uri delegateUri = AtomDelegate.DELEGATE_URI;
         // Without a context, the event goes to TrackLogger as an error through a CarControlTask
         // of type 2, and no row is inserted.
         if(eventContext == null) {
            TrackLogger.logError("AtomAgent", new CarControlTask(2, event, eventContext));
         } else {
            // One row holds appId fixed at 0, the package name from the context, and the event's
            // tag, ID and log map.
            ContentValues values = new ContentValues();
            values.put("appId", 0);
            values.put("appPackage", AppPackageInfo.getPackageName(eventContext));
            values.put("logTag", event.logTag);
            values.put("eventID", event.eventId);
            values.put("logMap", event.logMap);

            // An insert failure is printed and swallowed, so this step never makes run() throw.
            try {
               eventContext.getContentResolver().insert(AtomDelegate.DELEGATE_URI, values);
            } catch (Exception error) {
               error.printStackTrace();
            }
         }

         return;
      }
      }
   }
}
