/*
 * Calls onInited on each IManagerCallback passed to accept, so the argument must be that type or
 * the cast fails. kind is stored, but the switch has only a default branch, so every kind behaves
 * the same.
 */
package com.oplus.sdp.callback2;

import com.heytap.accessory.discovery.IManagerCallback;

import java.util.function.Consumer;

/**
 * 调用onInited的Consumer
 *
 */
public final class InitCallbackConsumer implements Consumer {
    public final int kind;

    /**
     * InitCallbackConsumer的构造器
     *
     * @param kind 回调类型
     */
    public InitCallbackConsumer(int kind) {
        this.kind = kind;
    }


    @Override
    public final void accept(Object callback) {
        switch (this.kind) {
            default:
                ((IManagerCallback) callback).onInited();
        }
    }
}
