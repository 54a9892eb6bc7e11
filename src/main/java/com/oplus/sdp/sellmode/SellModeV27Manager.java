/*
 * Drives the sell-mode timer on the OS13 variant from screen and lock state. init registers a
 * SellModeStateDao observer, hands its callbacks to SellModeTool and SortAlgorithmManager, and
 * creates a screen-on fence and a screen-lock fence whose listeners call applySellMode on each
 * change. It then applies a one-off snapshot so the timer matches the current state before any
 * event arrives. The static fetchers turn any failed query into false.
 */
package com.oplus.sdp.sellmode;

import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.callback.FinishCallback;
import com.oplus.sdp.dao2.SellModeStateDao;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.lockfence.LockFenceConfig;
import com.oplus.sdp.screenlock.ScreenLockState;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.notify.NotifyCallback;
import com.oplus.sdp.observer.SellModeStateObserver;
import com.oplus.sdp.profile2.ProfileResponseFetcher;
import com.oplus.sdp.screenfence.ScreenInteractiveFence;
import com.oplus.sdp.screenquery.ScreenOnStateFetcher;
import com.oplus.sdp.screeninteractive.ScreenInteractiveState;
import com.oplus.sdp.sellmode2.SellModeTool;

/**
 * 售货机模式适配管理类
 */
public final class SellModeV27Manager implements ModeLifecycle {
    /**
     * Shared SellModeTool singleton; the timer and the counter callback set in init live on it.
     */
    public SellModeTool config = SellModeTool.getInstance();

    /**
     * Stays null until init gets past both the sell-mode check and the fact-client check.
     */
    public SellModeStateDao sellModeStateDao = null;

    public FinishCallback counterInterface = new FinishCallback(this);

    /**
     * 代表的是屏幕事件点亮与熄灭事件的回调
     */
    public ScreenOnListener screenOnListener = new ScreenOnListener(this);

    /**
     * 代表的是设备锁屏与解锁事件的回调
     */
    public ScreenLockListener screenLockListener = new ScreenLockListener(this);

    /**
     * Installed as SortAlgorithmManager's sceneListener in init.
     */
    public NotifyCallback fenceCallback = new NotifyCallback(this, 3);


    /**
     * Holder idiom: the instance is built when SingletonHolder is first accessed, and JVM class
     * initialisation makes that happen once.
     */
    public static final class SingletonHolder {
        public static final SellModeV27Manager instance = new SellModeV27Manager();
    }

    /**
     * Queries the current screen state. A nonzero code or null body is logged as a failure and
     * reads as off; only a body equal to SCREEN_ON gives true.
     */
    public static boolean isScreenOn() {
        Response screenOnStateResponse = new ScreenOnStateFetcher().fetch();
        boolean isScreenOn = false;
        if (screenOnStateResponse.getCode() != 0 || screenOnStateResponse.getBody() == null) {
            SceneUtils.updateMetisValue("SellModeV27", "getScreenOnStateSnapshot fail! ");
        } else {
            if (screenOnStateResponse.getBody() == ScreenInteractiveState.SCREEN_ON) {
                isScreenOn = true;
            }
        }
        SceneUtils.queryMetisValue("SellModeV27", ValueUtils.concatBoolean("getScreenOnStateSnapshot isScreenOn: ", isScreenOn));
        return isScreenOn;
    }

    /**
     * Same pattern for lock state: anything but a code-0 response whose body is
     * ScreenLockState.UNLOCKED gives false, so a failed query counts as locked and stops the
     * timer.
     */
    public static boolean isScreenUnlocked() {
        ProfileResponseFetcher provider = new ProfileResponseFetcher();
        Response screenLockResponse = provider.fetchResponse();
        boolean isScreenUnLock = false;
        if (screenLockResponse.getCode() != 0 || screenLockResponse.getBody() == null) {
            SceneUtils.updateMetisValue("SellModeV27", "getScreenUnLockStateSnapshot fail! ");
        } else {
            if (screenLockResponse.getBody() == ScreenLockState.UNLOCKED) {
                isScreenUnLock = true;
            }
        }
        SceneUtils.queryMetisValue("SellModeV27", ValueUtils.concatBoolean("getScreenUnLockStateSnapshot isScreenUnLock: ", isScreenUnLock));
        return isScreenUnLock;
    }

    /**
     * Both flags must hold to start the timer. On and unlocked calls startTimer(-1); on but
     * locked, or off, calls stopTimer. Each fence listener passes its own event value together
     * with a snapshot of the other flag.
     */
    public final void applySellMode(boolean isScreenOn, boolean isScreenUnLock) {
        if (isScreenOn && isScreenUnLock) {
            this.config.startTimer(-1);
        } else {
            this.config.stopTimer();
        }
    }

    @Override
    public final void init() {
        // Outside OS13 sell mode nothing is registered and init never reaches applySellMode.
        if (!this.config.isSellModeOs13()) {
            SceneUtils.queryMetisValue("SellModeV27", "this is not sell mode!");
            return;
        }
        SceneUtils.queryMetisValue("SellModeV27", "this is sell mode!");
        /*获取MainFactClient模块*/
        MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
        // Without the fact client, init returns before any observer, callback or fence is set up,
        // so no screen event reaches this manager.
        if (mainFactClient == null) {
            SceneUtils.updateMetisValue("SellModeV27", "fact module is not ready!");
            return;
        }
        /*获取SellModeStateDao模块*/
        this.sellModeStateDao = mainFactClient.getSellModeStateDao();
        /*注册售货机状态监听*/
        SellModeStateObserver sellModeStateListener = new SellModeStateObserver();
        this.sellModeStateDao.addObserver(sellModeStateListener);
        // Hands the counter callback to the shared tool, whose timer the fences below start and
        // stop.
        this.config.counterInterface = this.counterInterface;

        SortAlgorithmManager.getInstance(AppLogger.context).sceneListener = this.fenceCallback;
        /*创建亮屏围栏*/
        ScreenInteractiveFence screenOnFence = new ScreenInteractiveFence(200L, 200L, 3);
        FactRequest.Builder builderScreenInteractive = new FactRequest.Builder();
        builderScreenInteractive.addFact("SellModeV27:ScreenOn", screenOnFence, this.screenOnListener);
        Response<Void> createScreenOnResponse = builderScreenInteractive.build().execute();
        // A null response or code 1 is only logged. init goes on and still creates the lock fence,
        // so one fence can be live without the other.
        if (createScreenOnResponse == null || createScreenOnResponse.getCode() == 1) {
            SceneUtils.updateMetisValue("SellModeV27", "createScreenOnFence fail! ");
        }
        LockFenceConfig screenOnLockEvent = new LockFenceConfig(3);
        FactRequest.Builder achieveScreenOnBuilder = new FactRequest.Builder();
        /*注册解锁围栏*/
        achieveScreenOnBuilder.addFact("SellModeV27:ScreenLock", screenOnLockEvent, this.screenLockListener);
        Response<Void> createScreenUnLockResponse = achieveScreenOnBuilder.build().execute();
        if (createScreenUnLockResponse == null || createScreenUnLockResponse.getCode() == 1) {
            SceneUtils.updateMetisValue("SellModeV27", "createScreenUnLockFence fail! ");
        }
        // The snapshot is read after both fences are registered, so a change after registration
        // also reaches applySellMode through a listener.
        boolean isScreenUnlocked = isScreenUnlocked();
        boolean isScreenOn = isScreenOn();
        applySellMode(isScreenOn, isScreenUnlocked);
    }

    @Override
    public final void reset() {

    }
}
