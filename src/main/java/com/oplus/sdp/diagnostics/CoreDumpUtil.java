/*
 * Assembles a plain-text diagnostics report framed by Dump begin and Dump end: switch states, test
 * modes, login and list preferences, rules, versions of two companion packages, the stored mdp
 * config, disappeared-card history for a time range when asked, daily statistics and entry
 * registrations. One process-wide instance comes from a synchronized lazy built by
 * CoreDumpUtilFactory, and its Context is resolved lazily from Koin through ContextLookup. The
 * panic observer re-reads a system property on each change and mirrors it into debug flags. While
 * the property is on, the observer launches DumpCoreInfoByLogTask on the IO dispatcher, which
 * calls dumpInfo and logs the report.
 */
package com.oplus.sdp.diagnostics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.icu.text.SimpleDateFormat;
import android.os.Handler;
import android.util.Log;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.DisappearCardEntity;
import com.oplus.metis.v2.entry.EntryInformationProvider;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.apprecommend2.PreferenceKeyValueStore;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.breeno.ObserverHolder;
import com.oplus.sdp.breeno.SubDomainSwitchObserver;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.Holder;
import com.oplus.sdp.crypto.PreferenceUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.DailyStatisticsRecorder;
import com.oplus.sdp.push.DataUtil;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import com.oplus.utrace.sdk.UTraceApp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CoreDumpUtil implements KoinComponent {
   public static final Lazy<CoreDumpUtil> instance$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CoreDumpUtilFactory.INSTANCE);
   /**
    * Last value read from persist.sys.assert.panic; false until the observer first receives a
    * change.
    */
   public boolean assertPanicEnabled;
   public final Lazy context$delegate;
   @SuppressLint({"SimpleDateFormat"})
   public final SimpleDateFormat dateFormat;
   public final ContentObserver panicObserver;

   public CoreDumpUtil() {
      this.context$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextLookup(this));
      this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      // new Handler() ties the observer to the constructing thread's Looper, so onChange runs on
      // that thread.
      this.panicObserver = new ContentObserver(new Handler()) {
         @Override
         public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            CoreDumpUtil.this.assertPanicEnabled = AppInfoUtils.getBooleanProperty("persist.sys.assert.panic");
            SceneUtils.queryMetisInt("CoreDumpUtil", "onChange " + CoreDumpUtil.this.assertPanicEnabled);
            if (CoreDumpUtil.this.assertPanicEnabled) {
               // Dump the core info to the log in the background when assert panic is switched on
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DumpCoreInfoByLogTask(CoreDumpUtil.this, null));
            }

            // Runs on every notification, so the debug flag and the trace flag (1 when on, 0 when
            // off) follow the property in both directions.
            UTraceApp.setFlag(3, (SdpApplication.debugEnabled = CoreDumpUtil.this.assertPanicEnabled) ? 1 : 0);
         }
      };
   }

   /**
    * Reads the installed package through the application context; a missing package yields the NOT
    * FOUND text instead of an exception, while other failures propagate.
    */
   public static String getAppVersionInfo(Context context, String pkgName) {
      String info;
      try {
         PackageInfo packInfo = context.getApplicationContext().getPackageManager().getPackageInfo(pkgName, 0);
         info = "version name is " + packInfo.versionName + " and App version code is " + packInfo.getLongVersionCode() + " ";
      } catch (PackageManager.NameNotFoundException e) {
         info = pkgName + " NOT FOUND!!!";
      }

      return info;
   }

   /**
    * Sections are appended in a fixed order; args must be non-null, and an empty array or a first
    * element other than intent_history skips the history section.
    */
   public final String dumpInfo(int type, String[] args) {
      StringBuilder info = new StringBuilder();
      info.append("Dump begin");
      SubDomainSwitchObserver observer = ObserverHolder.INSTANCE;
      info.append(new StringBuilder().append("\n\t Master switch status is ").append(observer.getMasterSwitchStatus()).toString());
      // Printed as the map's class name followed by each key and value in the map's iteration
      // order.
      HashMap<?, ?> map = observer.getSubDomainSwitchStatus(null);
      StringBuffer temp = new StringBuffer();
      temp.append(map.getClass().getName() + " and content is :");

      for (Map.Entry<?, ?> entry : map.entrySet()) {
         temp.append(new StringBuilder().append("\n\t\t Key：").append(entry.getKey()).append(", Value：").append(entry.getValue()).toString());
      }

      // Unit.INSTANCE is never null, so this branch does not run
      if (Unit.INSTANCE == null) {
         temp.append("\n\t obj is null");
      }

      info.append(new StringBuilder().append("\n\n\t Sub domain switch status is ").append(temp.toString()).toString());
      info.append("\n\n\t MDP Test Mode is 0");
      info.append("\n\t Push Test Mode is 0");
      info.append("\n\t APP_ADS Test Mode is " + DataUtil.getRecommendMode());
      info.append("\n\t Metis collect environment info is " + DataUtil.getSystemProperty("debug.metis.collect"));
      Lazy<Holder> holder = Holder.instance$delegate;
      // Reading the lazy initializes Holder before the preference reads below; the returned value
      // itself is not used.
      holder.getValue();
      Context context = this.getContext();
      // Missing keys fall back to false here, to an empty string for the guaranteed list, and to
      // null, printed as the text null, for the intent list.
      info.append("\n\t Login state is " + PreferenceUtils.getBoolean2(context, "sp_key_login_info_is_login", false));
      holder.getValue();
      context = this.getContext();
      String guaranteedList = PreferenceUtils.getString2(context, "sp_key_guaranteed_list", "");
      info.append("\n\t Guaranteed List is " + guaranteedList);
      info.append("\n\t Intent List is " + new PreferenceKeyValueStore("sort_intent_preferences", this.getContext()).getString("intent_list", null));
      // With type 1 dumpRules still runs but its text is not added; any other type appends it.
      if (type == 1) {
         RuleManager.getInstance(this.getContext()).dumpRules();
      } else {
         info.append("\n\t Current rules is " + RuleManager.getInstance(this.getContext()).dumpRules());
      }

      info.append("\n\n\t 速览 version info is " + getAppVersionInfo(this.getContext(), "com.coloros.assistantscreen"));
      info.append("\n\t UMS version info is " + getAppVersionInfo(this.getContext(), "com.oplus.pantanal.ums"));
      info.append("\n\n\tConfig 版本信息");
      StringBuilder configInfo = new StringBuilder().append("\n\t\t ");
      holder.getValue();
      context = this.getContext();
      // Stays empty unless the read completes; lines are joined with no separator, so a three-line
      // file appears as one line.
      String config = "";
      // Reads the whole mdp config file; on an I/O error the content stays empty
      try (FileInputStream stream = context.openFileInput("mdpFile");
           BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
         StringBuilder content = new StringBuilder();
         while (true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }
            content.append(line);
         }
         config = content.toString();
      } catch (IOException e) {
         String message = e.getMessage();
         Intrinsics.checkNotNull(message);
         Log.d("CoreDumpAuxiliaryUtil", message);
      }

      info.append(configInfo.append(config).toString());
      // With fewer than three arguments the range is 0 to the current time, so every record up to
      // now is queried.
      if (args.length != 0 && Intrinsics.areEqual(args[0], "intent_history")) {
         StringBuilder history = new StringBuilder().append("\n\t Intent history is ");
         LongRef startSearchTime = new LongRef();
         LongRef endSearchTime = new LongRef();
         endSearchTime.element = System.currentTimeMillis();
         Object parseResult;
         try {
            if (args.length >= 3) {
               // Dashes become spaces, so an argument written as yyyy/MM/dd-HH:mm:ss matches the
               // pattern. If the start fails to parse, start stays 0 and end stays now; if only
               // the end fails, the parsed start is kept with end at now.
               Date startDate = this.dateFormat.parse(args[1].replace("-", " "));
               startSearchTime.element = startDate != null ? startDate.getTime() : 0L;
               Date endDate = this.dateFormat.parse(args[2].replace("-", " "));
               endSearchTime.element = endDate != null ? endDate.getTime() : System.currentTimeMillis();
            }

            // Parse errors are held as a failure value and only logged; the query still runs with
            // whatever bounds were set.
            parseResult = Unit.INSTANCE;
         } catch (Throwable e) {
            parseResult = ResultKt.createFailure(e);
         }

         Throwable error = (parseResult instanceof Result.Failure ? ((Result.Failure) parseResult).exception : null);
         if (error != null) {
            SceneUtils.updateMetisValue("CoreDumpUtil", "getDisappearCardEntityList, error: " + error);
         }

         List<DisappearCardEntity> disappearCardEntityList;
         try {
            // runBlocking holds this thread until the IO query returns; the task reads the two
            // LongRefs, so it sees the bounds set above.
            disappearCardEntityList = (List<DisappearCardEntity>) BuildersKt.runBlocking(Dispatchers.getIO(), new DisappearCardQueryTask(startSearchTime, endSearchTime, null));
         } catch (InterruptedException e) {
            // An interrupted wait counts as no result.
            Thread.currentThread().interrupt();
            disappearCardEntityList = null;
         }
         String disappearCardEntityInfo;
         if (disappearCardEntityList != null) {
            disappearCardEntityInfo = "";
            for (DisappearCardEntity entity : disappearCardEntityList) {
               if (entity != null) {
                  String time = this.dateFormat.format(new Date(entity.getCurrentTime()));
                  // Each non-null entity is listed by its toString, with its raw millisecond time
                  // swapped for the formatted date; null entries are skipped.
                  disappearCardEntityInfo = disappearCardEntityInfo + " \n ----> " + entity.toString().replace(String.valueOf(entity.getCurrentTime()), time);
               }
            }
         } else {
            disappearCardEntityInfo = "";
         }

         ArrayList<Object> times;
         if (disappearCardEntityList != null) {
            times = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(disappearCardEntityList, 10));
            for (DisappearCardEntity entity : disappearCardEntityList) {
               // Null entries become empty strings, so the logged list keeps the result's size and
               // order.
               times.add(entity != null ? Long.valueOf(entity.getCurrentTime()) : "");
            }
         } else {
            times = null;
         }

         // Logs the bounds actually used and the raw times, whether or not parsing failed.
         SceneUtils.queryMetisInt("CoreDumpUtil", new Object[]{"queryByBeforeTime: startTime=" + startSearchTime.element + " endTime=" + endSearchTime.element + " list=" + times});
         info.append(history.append(disappearCardEntityInfo).toString());
      }

      info.append("\n\n\t推理统计信息");
      info.append("\n\t\t " + DailyStatisticsRecorder.getAllDailyStatistic());
      info.append("\n\n\t入口注册信息");
      String entryInfo = EntryInformationProvider.entryData.toString();
      info.append("\n\t\t " + entryInfo);
      info.append("\nDump end");
      return info.toString();
   }

   /**
    * The first call resolves the Context through Koin; later calls return the cached value.
    */
   public final Context getContext() {
      return (Context)this.context$delegate.getValue();
   }

   @Override
   public final Koin getKoin() {
      // CoreDumpUtil is not a KoinScopeComponent, so ContextLookup resolves its Context from the
      // root scope of this Koin.
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
