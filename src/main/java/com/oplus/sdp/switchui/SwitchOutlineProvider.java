/*
 * Supplies the switch's outline as a smooth rounded rectangle built from the bounds that
 * COUISwitch.f returns. Each edge is truncated to an int, and the corner radius is half the height
 * scaled by the switch's scaleY.
 */
package com.oplus.sdp.switchui;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.graphics.OplusOutlineAdapter;

public final class SwitchOutlineProvider extends ViewOutlineProvider {

    public final Rect mOutlineRect = new Rect();
    public OplusOutlineAdapter mOpOutlineAdapter;
    public final COUISwitch mSwitch;

    public SwitchOutlineProvider(COUISwitch view) {
        super();
        mSwitch = view;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // A new adapter is created on every call, wrapping the Outline passed in.
        mOpOutlineAdapter = new OplusOutlineAdapter(outline, 1);
        mOutlineRect.left = (int)COUISwitch.f(mSwitch).left;
        mOutlineRect.top = (int)COUISwitch.f(mSwitch).top;
        mOutlineRect.right = (int)COUISwitch.f(mSwitch).right;
        mOutlineRect.bottom = (int)COUISwitch.f(mSwitch).bottom;
        // For example, a height of 40 and a scaleY of 0.5 give a radius of 40 / 2 × 0.5 = 10.
        float radius = mOutlineRect.height() / 2f * mSwitch.getScaleY();
        mOpOutlineAdapter.setSmoothRoundRect(mOutlineRect, radius);
    }
}
