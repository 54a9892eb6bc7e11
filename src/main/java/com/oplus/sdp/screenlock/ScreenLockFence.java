/*
 * Fence that reports screen lock and unlock events and exposes the last seen lock state.
 * ScreenAbility is resolved lazily, once and under synchronization, through
 * ScreenLockManagerProvider with this fence as the Koin provider. The fence registers as a
 * ScreenAbility monitor on first subscribe, seeding the cached state, and unregisters on last
 * unsubscribe. Each callback then re-reads the state before deciding whether to report.
 */
package com.oplus.sdp.screenlock;

import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.fence.BaseFence;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.lockfence.LockFenceConfig;
import com.oplus.sdp.lockfence.ScreenLockEvent;
import com.oplus.sdp.screenlock.ScreenLockState;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.screenability.ScreenAbility;
import com.oplus.sdp.screenability.ScreenMonitor;
import kotlin.LazyKt;

/**
 * 锁屏围栏
 */
public final class ScreenLockFence extends BaseFence implements ScreenMonitor {

    // 锁屏管理类: ScreenAbility
    public final Lazy managerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ScreenLockManagerProvider(this));

    // 当前状态（返回此值）
    public ScreenLockState screenLockState;

    public ScreenLockFence(String key,
                           LockFenceConfig lockFenceConfig,
                           final EventReceiver callback) {
        super(key, lockFenceConfig, callback);
    }

    @Override
    public void onStart() {
    }

    // 息屏回调
    @Override
    public void onScreenOff() {
        // Keeping the previous state means a screen-off while already LOCKED reports nothing; only
        // a change into LOCKED reports event 1.
        final ScreenLockState lastScreenLockState = screenLockState;
        screenLockState = ((ScreenAbility) managerLazy.getValue()).getScreenLockState();
        Logger2.d("DataCollector_ScreenLockFence", "onScreenOff mScreenLockState " + screenLockState);
        // 锁屏时上报事件
        final boolean isLockScreen = screenLockState == ScreenLockState.LOCKED;
        final boolean lastIsLockScreen = lastScreenLockState == ScreenLockState.LOCKED;
        final boolean lockScreen = isLockScreen & !lastIsLockScreen;
        if (lockScreen) {
            reportEvent(new ScreenLockEvent(1), screenLockState);
        }
    }

    // 亮屏 & 解锁
    @Override
    public void onUserPresent() {
        // There is no previous-state check here, so every user-present callback that reads
        // UNLOCKED reports event 2.
        screenLockState = ((ScreenAbility) managerLazy.getValue()).getScreenLockState();
        Logger2.d("DataCollector_ScreenLockFence", "onUserPresent mScreenLockState " + screenLockState);
        // 亮屏解锁时上报事件
        final boolean unLockScreen = screenLockState == ScreenLockState.UNLOCKED;
        if (unLockScreen) {
            reportEvent(new ScreenLockEvent(2), screenLockState);
        }
    }

    @Override
    public Result getCurrentState() {
        // Null until the first subscription or a callback has read a state.
        return screenLockState;
    }

    @Override
    public void onFirstSubscribe() {
        // 添加息屏监听
        ((ScreenAbility) managerLazy.getValue()).addMonitor(this);
        // 首次订阅时，更新缓存的状态值
        screenLockState = ((ScreenAbility) managerLazy.getValue()).getScreenLockState();
    }

    /**
     * screenLockState is not cleared here, so getCurrentState keeps returning the last value read.
     */
    @Override
    public void onLastUnsubscribe() {
        ((ScreenAbility) managerLazy.getValue()).removeMonitor(this);
    }
}
