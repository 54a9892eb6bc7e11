/*
 * Manages sell mode on the OS15 variant by watching for the demo-mode app and launcher processes
 * to die and withdrawing all sell-mode intents. The constructor fills the static id-to-name table
 * and registers a launcher AppDied fence. init registers a fence on the demo-mode app's pid and
 * sets initialized once that succeeds. AppDiedListener clears initialized when that app dies, so
 * the next init registers a fence on the new pid; exitFluidIntent uses the table to withdraw every
 * sell-mode state.
 */
package com.oplus.sdp.sellmode;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.metis.v2.scene.SceneEventNotifier;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.appdeath.AppListEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.sellmode2.SellModeTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 售货机模式适配管理类
 */
public final class SellModeV34Manager implements ModeLifecycle {

    /**
     * Static and filled only by the constructor on a sell-mode device; before that,
     * exitFluidIntent sends an empty batch. Several ids share one name, for example two ids map to
     * PURCHASE_COMPLETED and two to SALE_MODE.
     */
    public static final HashMap<Long, String> SELL_MODE_STATES = new HashMap<>();
    public SellModeTool config = SellModeTool.getInstance();

    /**
     * Guards initialized, which both init and AppDiedListener write.
     */
    public Object lock = new Object();

    public boolean initialized = false;

    public static final class SingletonHolder {
        public static final SellModeV34Manager instance = new SellModeV34Manager();
    }

    /**
     * 售货机主程序被杀的回调监听
     */
    public AppDiedListener appDiedListener = new AppDiedListener(this);

    /**
     * Field initialisers, including appDiedListener, run before this body, so the launcher fence
     * created below gets a non-null listener.
     */
    public SellModeV34Manager() {
        // Off sell mode the table stays empty and no launcher fence is made.
        if (!this.config.isSellModeOs15()) {
            SceneUtils.queryMetisValue("SellModeV34", "this is not sell mode!");
            return;
        }
        SELL_MODE_STATES.put(Long.valueOf(19111012L), "PURCHASE_COMPLETED");
        SELL_MODE_STATES.put(Long.valueOf(19111016L), "PURCHASE_COMPLETED");
        SELL_MODE_STATES.put(Long.valueOf(19111017L), "PIT_STOP");
        SELL_MODE_STATES.put(Long.valueOf(19111018L), "WAIT_RESPONSE");
        SELL_MODE_STATES.put(Long.valueOf(19111021L), "WAIT_ORDERS");
        SELL_MODE_STATES.put(Long.valueOf(19111015L), "SALE_MODE");
        SELL_MODE_STATES.put(Long.valueOf(19111013L), "SALE_MODE");
        SELL_MODE_STATES.put(Long.valueOf(19111019L), "DRIVING_NAVIGATION");
        SELL_MODE_STATES.put(Long.valueOf(19111020L), "DELIVERY");
        SceneEventNotifier.INSTANCE.onEntry(300100000L, "");
        createAppDiedFence("com.android.launcher:AppDied",
                "com.android.launcher");
    }

    /**
     * 退出所有售货机状态意图
     */
    public static void exitFluidIntent() {
        SceneUtils.queryMetisValue("SellModeV34", "exitFluidIntent");
        ArrayList<PantanalIntent> arrayList = new ArrayList<>();
        for (Map.Entry<Long, String> entry : SELL_MODE_STATES.entrySet()) {
            // Each entry becomes an intent carrying its id and name, a zero and false, with
            // operation 1; all of them go out in one batch call.
            PantanalIntent pantanalIntent = new PantanalIntent(entry.getKey().longValue(), entry.getValue(), 0, false);
            pantanalIntent.setOperation(1);
            arrayList.add(pantanalIntent);
        }
        SortAlgorithmManager.getInstance(AppLogger.context).sortForBatchIntentChange(arrayList, null);
    }

    /**
     * 创建AppDied围栏
     *
     * @param eventName 代表的是围栏名
     * @param packageName 代表的是包名存在的进程
     * @return 表明是否拿到pid并创建围栏
     */
    public final boolean createAppDiedFence(String eventName, String packageName) {
        // Holds at most one pid, the one found for packageName.
        ArrayList<Integer> pidArray = new ArrayList<>();
        int processPid = MetisUtils.getProcessPid(SdpApplication.instance, packageName);
        // A negative pid counts as no live process: it is logged and the method returns false
        // without making a fence. A pid of 1234 instead gives a one-pid fence keyed by eventName
        // and a result of true.
        if (processPid >= 0) {
            SceneUtils.queryMetisValue("SellModeV34", "panta-sugg-",
                    StringConcat.concat("createAppDiedFence ", packageName, " main process is alive, pid is ", processPid));
            pidArray.add(Integer.valueOf(processPid));
        } else {
            SceneUtils.updateMetisValue("SellModeV34", "panta-sugg-",
                    StringConcat.concatThree("createAndUpdateAppDiedFence  ", packageName, " main process is not alive!"));
        }
        if (pidArray.size() > 0) {
            ArrayList<String> packageNames = new ArrayList<>();
            ArrayList<Integer> pidList = new ArrayList<>();
            pidList.addAll(pidArray);
            // The fence is keyed by pid alone; the package-name list stays empty.
            AppListEvent appListEvent = new AppListEvent(packageNames, pidList, 2);
            FactRequest.Builder factRequestBuilder = new FactRequest.Builder();
            factRequestBuilder.addFact(eventName, appListEvent, this.appDiedListener);
            // The execute result is not checked, so true means a pid was found, not that the fence
            // was confirmed.
            factRequestBuilder.build().execute();
            return true;
        }
        return false;
    }

    @Override
    public final void init() {
        SceneUtils.queryMetisValue("SellModeV34", "init");
        // After a successful init, later calls return at once until AppDiedListener clears the
        // flag.
        synchronized (this.lock) {
            if (this.initialized) {
                return;
            }
        }
        if (!this.config.isSellModeOs15()) {
            SceneUtils.queryMetisValue("SellModeV34", "this is not sell mode!");
        } else {
            SceneUtils.queryMetisValue("SellModeV34", "this is sell mode!");
            // initialized is set only when a pid was found, so a call made while the demo app is
            // not running leaves it false and a later init tries again.
            if (createAppDiedFence("com.oplus.seedlingdemomode:AppDied", "com.oplus.seedlingdemomode")) {
                synchronized (this.lock) {
                    this.initialized = true;
                }
            }
        }
    }



    @Override
    public final void reset() {
        // Only withdraws intents; initialized and any registered fences are left as they are.
        exitFluidIntent();
    }
}
