/*
 * Answers an unregister-knowledge request by logging it and submitting an ActionRunnable for the
 * requested package to KnowledgeExecutor.
 */
package com.oplus.sdp.intent3;

import android.os.BaseBundle;
import android.os.Bundle;

import com.oplus.metis.v2.ResponseSender;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.knowledge.executor.KnowledgeExecutor;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.mdp2.ActionRunnable;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.response.Response;

public final class UnregisterKnowledgeHandler implements CommandHandler {
    @Override
    public final Response handle(Envelope request, ResponseSender responseSender) {
        Bundle d = request.getArgs();
        BaseBundle bundle = new Bundle(d);
        Logger2.debug("EnvelopeDispatcher", "unregister knowledge ");
        String string = bundle.getString("package_name");
        Logger2.log("KnowledgeClient", "panta-sugg-", "unregister knowledge");
        // The action receives the package name, which is null if the key is absent, along with the
        // value 1.
        KnowledgeExecutor.INSTANCE.submit(new ActionRunnable(string, 1));
        Response response = new Response(new Bundle());
        // The result code is fixed at 2001 and does not depend on the submitted action.
        response.setResultCode(2001);
        return response;
    }
}
