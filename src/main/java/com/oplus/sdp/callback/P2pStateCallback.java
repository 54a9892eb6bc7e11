/*
 * Carries one immutable int, set at construction, which selects the message get() returns. The
 * other methods ignore it. They log P2P state transitions, forward dispatched values to the sink
 * as progress, parse a Bundle's "data" as an int, and rewrap AbstractRequest instances as
 * ConcreteRequest. Instances are fixed after construction, so they can be shared.
 */
package com.oplus.sdp.callback;

import android.os.Bundle;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.heytap.accessory.bean.DeviceInfo;
import com.heytap.accessory.discovery.IP2pCallback;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.chatty.ChattyConfig;
import com.oplus.sdp.common.ConfigMarker;
import com.oplus.sdp.config.core.ConfigSource;
import com.oplus.sdp.listener.TaggedListener;
import com.oplus.sdp.request.AbstractRequest;
import com.oplus.sdp.request.ConcreteRequest;
import com.oplus.sdp.request.Request;
import com.oplus.sdp.request.transform.RequestTransformer;
import com.oplus.sdp.result.ResultValue;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.track.ChattyMessage;

public final class P2pStateCallback implements BundleParser, ConfigSource, ResultValue.Dispatcher, RequestTransformer, IP2pCallback, ChattyMessage,
    ConfigMarker, TaggedListener {

 /**
  * Values 5 and 6 pick specific messages in get(); any other value falls to the default message.
  */
 public final int state;

 public P2pStateCallback(int state) {
     this.state = state;
 }


    @Override
    public final void onStateChange(DeviceInfo deviceInfo, int preState, int nowState) {
        ListFactory.log("SdkOafImpl", "P2pManager onStateChange preState=" + preState + ",nowState=" + nowState);
    }

    @Override
    public final void dispatchResult(ResultValue.Sink callback, ResultValue resultValue, boolean workerThread) {
        // Delivered as progress, not as a final result.
        callback.sendProgress(resultValue);
    }

    @Override
    public final Object parse(Bundle bundle) {
        String data = bundle.getString("data", "-1");
        // A missing "data" key parses as -1. Non-numeric text throws NumberFormatException, and
        // the int is autoboxed to Integer.
        return Integer.parseInt(data);
    }

    @Override
    public final Request wrapRequest(Request request) {
        // Only the inner request of an AbstractRequest is carried over. Other requests, and null
        // (instanceof is false for null), are returned unchanged.
        return request instanceof AbstractRequest ? new ConcreteRequest(((AbstractRequest) request).inner) : request;
    }

    @Override
    public final Object get() {
        // For example, new P2pStateCallback(6).get() returns "appId is empty", and state 0 returns
        // "context is empty.".
        switch (this.state) {
            case 5:
                ChattyConfig chattyConfig = AtomAgentConfig.config;
                return "AppCode is empty.";
            case 6:
                return "appId is empty";
            default:
                return "context is empty.";
        }
    }
}
