/*
 * Runs one of twenty-one unrelated jobs, chosen by an integer tag, against one stored target
 * object, so a single Runnable class can be posted for many purposes. Each branch casts the target
 * to the type it expects, so callers must pair each tag with a matching target or run fails with a
 * ClassCastException. The jobs range from view updates and animations to collectors that persist
 * values in preferences, alarm scheduling, a content-provider call and accessory SDK setup. Both
 * fields are final, so every run of one instance repeats the same job.
 */
package com.oplus.sdp.runnables;

import android.animation.AnimatorSet;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;

import com.garberex.appcompat.stepper.COUIStepperView;
import com.google.android.material.appbar.COUICollapsableAppBarLayout;
import com.heytap.accessory.bean.SdkUnsupportedException;
import com.heytap.accessory.discovery.CentralManager;
import com.heytap.accessory.discovery.P2pManager;
import com.heytap.accessory.discovery.PeripheralManager;
import com.heytap.accessory.stream.StreamTransfer;
import com.heytap.nearx.tangramconfig.observable.Scheduler;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.DeviceProfileCollector;
import com.oplus.metis.v2.factstore.datacollect.service.wakeup.WakeUpDataCollector;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.metis.v2.util.timer.AlarmTimerManager;
import com.oplus.sdp.activation.ActivationValue;
import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector;
import com.oplus.sdp.alarm.task.AlarmTask;
import com.oplus.sdp.appinstall.InstructionActivityDataCollector;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.databinding.SettingBinding;
import com.oplus.sdp.callback.P2pStateCallback;
import com.oplus.sdp.contextrecommend.ActivityContext;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.dispatch.EnumNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.collector3.HeadsetCollector;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.onetsdk.OafSdkImpl;
import com.oplus.sdp.overseas.OverseasTravelAdapter;
import com.oplus.sdp.popup.PopupHelper;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.stepper.StepperState;
import kotlin.text.StringsKt;
import com.oplus.utrace.hlog.HLogUploaderTask;
import com.oplus.utrace.hlog.ULoggerImpl;

public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run; 0 to 19 have their own cases and any other value, negatives
    * included, falls to the default flush.
    */
   public final int tag;
   /**
    * Receiver or payload for the chosen branch; some branches accept null, as tag 8 treats a null
    * Bundle as nothing to do and tag 17 ignores a null tag string.
    */
   public final Object target;

   /**
    * Target comes first and tag second, the reverse of the field order.
    */
   public TaskRunnable(Object target, int tag) {
      this.tag = tag;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.tag) {
         case 0:
            ((ViewListenerStub)this.target).throwUnsupported();
            throw null;
         case 1:
            COUIStepperView stepperView = (COUIStepperView)this.target;
            stepperView.performHapticFeedback(308, 0);
            StepperState stepperState = stepperView.a_4;
            int currentValue = stepperState.value;
            // The new value is the current value plus getUnit(); for example a value of 5 with a
            // unit of 2 becomes 7.
            stepperState.setValue(stepperView.getUnit() + currentValue);
            break;
         case 2:
            ((COUICollapsableAppBarLayout)this.target).updateSubtitle();
            break;
         case 3:
            com.google.android.material.search.e animationHelper = (com.google.android.material.search.e)this.target;
            View contentView = animationHelper.c;
            // The offset is applied and the listener attached before start(), so both are in place
            // when the animator set begins and no start event is missed.
            contentView.setTranslationY((float)contentView.getHeight());
            AnimatorSet animatorSet = animationHelper.h(true);
            animatorSet.addListener(new com.google.android.material.search.c(animationHelper));
            animatorSet.start();
            break;
         case 4:
            PopupHelper popupHelper = (PopupHelper)this.target;
            // Reads the live popup state once and uses that one value both to update the helper
            // and to record popupShowing, so the two cannot disagree.
            boolean popupShowing = popupHelper.popup.isPopupShowing();
            popupHelper.updateState(popupShowing);
            popupHelper.popupShowing = popupShowing;
            break;
         case 5:
            StreamTransfer.e((StreamTransfer)this.target);
            break;
         case 6:
            Scheduler.MainWorker.a((Runnable)this.target);
            break;
         case 7:
            FactInputWatcher factInputWatcher = (FactInputWatcher)this.target;
            factInputWatcher.getFactDataDb();
            break;
         case 8:
            BaseBundle bundle = (Bundle)this.target;
            SceneUtils.queryMetisValue("ActivationTimestampCollector", "onCallback");
            DeviceProfileCollector.ActivationCollector activationCollector = DeviceProfileCollector.instance;
            String env = DataUtil.getSystemProperty("debug.metis.activation.time.env");
            // the callback value is ignored in the test environment
            boolean testEnv;
            // A null property counts as not a test environment; otherwise any value containing
            // "test" in any letter case, such as "Test" or "unittest", counts as one.
            if (env != null) {
               testEnv = StringsKt.contains(env, "test", true);
            } else {
               testEnv = false;
            }

            if (!testEnv && bundle != null) {
               // A missing key yields 0, and only a strictly positive time is kept, so a zero or
               // negative reg_time is logged but otherwise dropped.
               long regTime = bundle.getLong("reg_time", 0L);
               SceneUtils.queryMetisValue("ActivationTimestampCollector", ValueUtils.concatLong("onCallback value:", regTime));
               if (regTime > 0L) {
                  // The same time goes to preferences, through both collector calls, and to the
                  // cached ActivationValue when one is held, so all copies match.
                  PreferenceUtils.putLong2(SdpApplication.appContext, "reg_time", regTime);
                  DeviceProfileCollector.ActivationCollector.updateRegTime(regTime);
                  activationCollector.saveRegTime(regTime);
                  ActivationValue activationValue = (ActivationValue)DeviceProfileCollector.valueRef.getValue();
                  if (activationValue != null) {
                     activationValue.setRegTime(regTime);
                  }
               }
            }
            break;
         case 9:
            HeadsetCollector headsetCollector = (HeadsetCollector)this.target;
            // -100 is returned when no status has been saved, and the condition below treats it as
            // unknown; only a stored 1 counts as previously connected.
            int headsetStatus = PreferenceUtils.getInt2(headsetCollector.getContext(), -100, "HEADSET_UMS_STATUS");
            boolean savedConnected;
            if (headsetStatus == 1) {
               savedConnected = true;
            } else {
               savedConnected = false;
            }

            // A missing flag defaults to true, so the first check can start an alarm.
            boolean canStartAlarm = PreferenceUtils.getBoolean2(headsetCollector.getContext(), "CAN_HEADSET_ALARM", true);
            boolean currentConnected = headsetCollector.isWiredConnected();
            SceneUtils.queryMetisValue("SpeakerChangedCollector",
                  "checkHeadsetAlarm currentHeadsetStatus:" + currentConnected + " | headsetStatus:" + headsetStatus
                  + " | canStartAlarm:" + canStartAlarm);
            // An alarm is wanted when allowed and the saved state differs from the live one or
            // nothing was saved; for example saved 0 with a headset now connected starts one, and
            // nothing saved with no headset also starts one because of the -100 test.
            if (canStartAlarm && (savedConnected != currentConnected || headsetStatus == -100)) {
               // A stored alarmIntent blocks creating a second repeating alarm; instanceCount is
               // reset only when a new one is set up.
               if (headsetCollector.alarmIntent == null) {
                  SceneUtils.queryMetisValue("SpeakerChangedCollector", "startHeadSetCheckAlarm start 1 min alarm");
                  HeadsetCollector.instanceCount = 0;
                  Intent checkIntent = new Intent();
                  checkIntent.setAction("com.oplus.action.HEADSET_TIMER_CHECK");
                  PendingIntent broadcast = PendingIntent.getBroadcast(headsetCollector.getContext(), 0, checkIntent, 201326592);
                  headsetCollector.alarmIntent = broadcast;
                  SceneUtils.queryMetisValue("SpeakerChangedCollector", "startHeadSetCheckAlarm..");
                  AlarmManager alarmManager = (AlarmManager)headsetCollector.alarmManagerLazy.getValue();
                  if (alarmManager != null) {
                     // The first broadcast fires 60000 ms after now and then repeats every 60000
                     // ms, on the elapsed-realtime clock, which keeps counting during sleep.
                     long now = SystemClock.elapsedRealtime();
                     alarmManager.setRepeating(3, now + 60000L, 60000L, broadcast);
                  }

                  // Cleared even when no AlarmManager was available, so later runs skip the start
                  // branch while the flag stays false.
                  PreferenceUtils.putBoolean2(headsetCollector.getContext(), "CAN_HEADSET_ALARM", false);
               }
            } else if (savedConnected == currentConnected) {
               // Reached when saved and live states agree and either starting is disallowed or a
               // status was saved; a differing state with the flag false neither starts nor
               // cancels.
               headsetCollector.cancelHeadSetCheckAlarm();
            }
            break;
         case 10:
            LocationFact location = (LocationFact)this.target;
            // Removal and fire are skipped silently when the main client or its HumanDao is null,
            // and fire runs only after the POI has been removed.
            MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
            if (mainFactClient != null) {
               HumanDao humanDao = mainFactClient.getHumanDao();
               if (humanDao != null) {
                  humanDao.removePoi(location);
                  humanDao.fire();
               }
            }
            break;
         case 11:
            InstructionActivityDataCollector instructionCollector = (InstructionActivityDataCollector)this.target;

            // Follows Kotlin's runCatching shape: any Throwable from the block, Errors included,
            // becomes a Result.Failure instead of escaping run, and is logged below.
            Object result;
            try {
               long shortcutId = instructionCollector.extras.getLong("shortcutId", 0L);
               String app = instructionCollector.extras.getString("app");
               // A zero id, a missing app or a blank app such as "  " means nothing to report, and
               // the extras are then left untouched.
               if (shortcutId != 0L && app != null && !StringsKt.isBlank(app)) {
                  StringBuilder message = new StringBuilder("call activity enter,shortCutId: ");
                  message.append(shortcutId);
                  message.append(",package: ");
                  message.append(app);
                  SceneUtils.queryMetisValue("InstructionActivityDataCollector", message.toString());
                  SdpApplication.appContext.getContentResolver().call(Uri.parse("content://com.oplus.matrix.provider.business"), "onSceneMatched", (String)null, instructionCollector.extras);
                  // Clearing the extras afterwards makes a repeated run read shortcutId 0 and skip
                  // the call, so one entry is sent once.
                  instructionCollector.currentActivity = "";
                  instructionCollector.extras.clear();
               }

               result = Unit.INSTANCE;
            } catch (Throwable e) {
               result = ResultKt.createFailure(e);
            }

            // Only a failure carries an exception; on success result is Unit and error stays null.
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (error != null) {
               SceneUtils.updateMetisValue("InstructionActivityDataCollector", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("callActivityEnter fail: ")));
            }
            break;
         case 12:
            AdviceCommuteServiceDataCollector commuteCollector = (AdviceCommuteServiceDataCollector)this.target;
            commuteCollector.choosePreferredApp();
            break;
         case 13:
            WakeUpDataCollector wakeUpCollector = (WakeUpDataCollector)this.target;
            WakeUpDataCollector.collect(wakeUpCollector);
            break;
         case 14:
            ActivityContext activityContext = (ActivityContext)this.target;
            activityContext.checkContextExpiry();
            break;
         case 15:
            JsonObject params = (JsonObject)this.target;
            // Without intent_params nothing is stored or logged; if it is present but not a JSON
            // object, getAsJsonObject throws IllegalStateException out of run.
            if (params.get("intent_params") != null) {
               JsonObject intentParams = params.get("intent_params").getAsJsonObject();
               JsonElement mccElement = intentParams.get("mcc");
               String mcc;
               // Each key is read on its own and becomes null when absent, so a payload with only
               // mcc logs null for currency and country code.
               if (mccElement != null) {
                  mcc = mccElement.getAsString();
               } else {
                  mcc = null;
               }

               JsonElement currencyElement = intentParams.get("currency");
               String currency;
               if (currencyElement != null) {
                  currency = currencyElement.getAsString();
               } else {
                  currency = null;
               }

               JsonElement countryCodeElement = intentParams.get("country_code");
               String countryCode;
               if (countryCodeElement != null) {
                  countryCode = countryCodeElement.getAsString();
               } else {
                  countryCode = null;
               }

               // Only mcc is persisted; currency and countryCode serve just the log line.
               PreferenceUtils.putString2((Context)OverseasTravelAdapter.contextLazy.getValue(), "mcc", mcc);

               StringBuilder travelMessage = EnumNames.joinStrings("processIntent mcc:", mcc, " currency:", currency, " countryCode:");
               travelMessage.append(countryCode);
               SceneUtils.queryMetisValue("OverseasTravelAdapter", "panta-sugg-", travelMessage.toString());
            }
            break;
         case 16:
            SettingActivity settingActivity = (SettingActivity)this.target;
            SettingBinding binding = settingActivity.getBinding();
            binding.searchBar.performClick();
            settingActivity.performSearch();
            break;
         case 17:
            String alarmTag = (String)this.target;
            // Null or blank tags such as " " are ignored entirely; for any other tag onAlarm is
            // called even when no task is registered under it.
            if (alarmTag != null && !StringsKt.isBlank(alarmTag)) {
               AlarmTask alarmTask = (AlarmTask)AlarmTimerManager.tasks.get(alarmTag);
               if (alarmTask != null) {
                  alarmTask.execute();
               }

               AlarmTimerManager.INSTANCE.onAlarm(alarmTag);
            }
            break;
         case 18:
            OafSdkImpl oafSdk = (OafSdkImpl)this.target;
            try {
               Logger2.log("init oaf");
               // All three init calls run before their results are combined, so a false from one
               // does not skip the others; inited is true only when all three return true.
               boolean centralInit = CentralManager.getInstance().init(oafSdk.appContext);
               boolean peripheralInit = PeripheralManager.getInstance().init(oafSdk.appContext);
               boolean p2pInit = P2pManager.getInstance().init(oafSdk.appContext, new P2pStateCallback(4));
               oafSdk.inited = centralInit && peripheralInit && p2pInit;
               Logger2.log("init oaf finished");
               // Without a callback the branch returns here, skipping both the release on failure
               // and any notification.
               if (oafSdk.callback == null) {
                  return;
               }

               if (!oafSdk.inited) {
                  // Every manager is released on failure, including those whose init succeeded,
                  // before the callback hears onLinkError.
                  CentralManager.getInstance().release();
                  PeripheralManager.getInstance().release();
                  P2pManager.getInstance().release();
                  oafSdk.callback.onLinkError();
                  return;
               }

               // An exception from the callback is logged as a warning rather than treated as an
               // init failure.
               try {
                  oafSdk.callback.onLinkOpened();
               } catch (Exception e) {
                  Logger2.logWarning("SdkOafImpl", "initOaf: Exception:" + e.toString());
               }
            } catch (SdkUnsupportedException | RemoteException e) {
               // Reached when an init call throws; inited keeps its previous value, no manager is
               // released and the callback is not notified.
               Logger2.logError("SdkOafImpl", "init oaf failed" + e);
            }
            break;
         case 19:
            HLogUploaderTask.sendBatchReport((HLogUploaderTask)this.target);
            break;
         // Any tag outside 0 to 19 lands here and needs a ULoggerImpl target.
         default:
            ULoggerImpl.flush((ULoggerImpl)this.target);
      }

      return;
   }
}
