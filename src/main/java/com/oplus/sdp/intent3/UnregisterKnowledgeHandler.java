package com.oplus.sdp.intent3;

import android.os.BaseBundle;
import android.os.Bundle;

import com.oplus.metis.v2.ResponseSender;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.knowledge.executor.KnowledgeExecutor;
import com.oplus.sdp.logutil.LogUtil;
import com.oplus.sdp.mdp2.ActionRunnable;
import com.oplus.sdp.request.Request;
import com.oplus.sdp.response.Response;

public final class UnregisterKnowledgeHandler implements EnvelopeDispatcher.CommandHandler {
    @Override
    public final Response handle(Request request, ResponseSender responseSender) {
        Bundle d = request.getBundle();
        BaseBundle bundle = new Bundle(d);
        Logger2.debug("EnvelopeDispatcher", "unregister knowledge ");
        String string = bundle.getString("package_name");
        LogUtil.log("KnowledgeClient", "panta-sugg-", "unregister knowledge");
        KnowledgeExecutor.INSTANCE.submit(new ActionRunnable(string, 1));
        Response response = new Response(new Bundle());
        response.setCode(2001);
        return response;
    }
}
