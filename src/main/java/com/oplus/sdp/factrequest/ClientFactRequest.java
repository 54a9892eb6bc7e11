package com.oplus.sdp.factrequest;

import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.contextaware.client.IContextAwarenessCallBack;
import com.oplus.sdp.callback.ResultCallback;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.response.Response;

/**
 * A knowledge-graph call from a client app, read from the request's args: the fact-client method
 * and its subject, property, object or value (with the value's Java type name), and for
 * createIndividual the class and optional individual URI. Writes report their outcome to the
 * client's callback through listener.
 */
public final class ClientFactRequest {
    public final Bundle params;
    public final IContextAwarenessCallBack callback;
    public final String subject;
    public final String property;
    public final String object;
    public final String value;
    public final String valueType;
    public final String individualUri;
    public final String classUri;
    public final boolean shouldNotify;
    public final ResultCallback listener;

    public ClientFactRequest(Bundle args, IContextAwarenessCallBack callback) {
        this.params = args == null ? new Bundle() : args;
        this.callback = callback;
        this.subject = params.getString("subject");
        this.property = params.getString("property");
        this.object = params.getString("object");
        this.value = params.getString("value");
        this.valueType = params.getString("value_type");
        this.individualUri = params.getString("individual_uri");
        this.classUri = params.getString("class_uri");
        this.shouldNotify = params.getBoolean("should_notify", false);
        final String method = params.getString("method");
        this.listener = (code, message) -> {
            if (callback == null) {
                return;
            }
            Response response = new Response(code, message);
            response.data.putString("method", method);
            try {
                callback.onEvent(0, code, response.toBundle());
            } catch (RemoteException e) {
                Logger2.warn("EnvelopeDispatcher", "fact callback error: " + e);
            }
        };
    }

    public final Bundle getParams() {
        return params;
    }

    /**
     * The fact client of the calling package.
     */
    public final String getClientKey() {
        return params.getString("package_name");
    }
}
