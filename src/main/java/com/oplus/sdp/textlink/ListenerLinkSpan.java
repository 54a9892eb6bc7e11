/*
 * Pairs a LinkSpan with a View.OnClickListener. The span keeps LinkSpan's link colour and pressed
 * dimming, and a click on it is passed to the listener along with the clicked view.
 */
package com.oplus.sdp.textlink;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// 点击时把事件交给给定的 OnClickListener 的 LinkSpan
public final class ListenerLinkSpan extends LinkSpan {
    public final View.OnClickListener listener;

    public ListenerLinkSpan(View.OnClickListener listener, Context context) {
        super(context);
        this.listener = listener;
        Intrinsics.checkNotNullExpressionValue(context, "context");
    }

    @Override
    public final void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        listener.onClick(widget);
    }
}
