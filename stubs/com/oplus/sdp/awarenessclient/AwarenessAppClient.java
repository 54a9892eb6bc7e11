package com.oplus.sdp.awarenessclient;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.ServiceHolder;

/**
 * Stand-in for the DeepThinker awareness SDK's app client: the context it runs in, the service
 * holder whose bridge registrations go through, and the DeepThinker version it looked up (0 or
 * less until a lookup succeeded).
 */
public final class AwarenessAppClient {
    public Context context;
    public ServiceHolder manager;
    public long cachedDtVersionCode;
}
