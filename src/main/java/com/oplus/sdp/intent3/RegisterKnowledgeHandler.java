package com.oplus.sdp.intent3;

import android.os.BaseBundle;
import android.os.Bundle;

import com.oplus.metis.v2.ResponseSender;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.fire.OntologyRegistrar;
import com.oplus.sdp.knowledge.executor.KnowledgeExecutor;
import com.oplus.sdp.response.Response;

/**
 * Registers the caller's ontology (Turtle text under "ontology" in the args, in the namespace
 * http://com.oplus.pantanal/&lt;package&gt;#) as its sub-model, on the knowledge thread, and answers
 * with KnowledgeManager.registerOntology's code: 1001 registered, 1002 foreign namespace, 1007
 * unreadable text, 1009 already registered. "ontology_persist" keeps the text for the next start.
 * A registration that throws (no text, text that is no Turtle) gets no response, which the
 * service answers with 2002.
 */
public final class RegisterKnowledgeHandler implements CommandHandler {
    @Override
    public final Response handle(Envelope request, ResponseSender responseSender) {
        BaseBundle bundle = new Bundle(request.getArgs());
        Logger2.log("KnowledgeClient", "panta-sugg-", "register knowledge");
        try {
            Object code = KnowledgeExecutor.INSTANCE.submit(new OntologyRegistrar(request.getPackageName(),
                    bundle.getString("ontology"), bundle.getBoolean("ontology_persist"))).get();
            Response response = new Response(new Bundle());
            response.setResultCode((Integer) code);
            return response;
        } catch (Exception e) {
            Logger2.error("EnvelopeDispatcher", "register knowledge failed: " + e);
            return null;
        }
    }
}
