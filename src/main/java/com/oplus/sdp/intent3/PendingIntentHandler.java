/*
 * Handles one of two registration requests, chosen by mode, reading its arguments from the
 * envelope. A non-zero mode registers a rule through RuleManager2, pushes the result through the
 * ResponseSender and also returns it. Mode 0 registers a scene on the owning IntentDispatcher and
 * returns only a result code.
 */
package com.oplus.sdp.intent3;

import android.os.BaseBundle;
import android.os.Bundle;

import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.metis.v2.ResponseSender;
import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.response.Response;
import com.oplus.sdp.rule.RuleBundle;
import com.oplus.sdp.to.RuleResult;

public final class PendingIntentHandler implements CommandHandler {
    public final IntentDispatcher source;
    public final int mode;

    public PendingIntentHandler(IntentDispatcher handlerOwner, int mode) {
        this.mode = mode;
        this.source = handlerOwner;
    }

    @Override
    public final Response handle(Envelope request, ResponseSender responseSender) {
        if (this.mode != 0) {
            IntentDispatcher owner = this.source;
            Bundle args = request.getArgs();
            BaseBundle bundle = new Bundle(args);
            // Reads package_name, rule_text and rule_persist from the copied args; absent keys
            // yield Bundle defaults, which are null or false.
            RuleResult ruleResult = RuleManager2.getInstance(owner.contextHolder.getValue())
                    .registerRule(bundle.getString("package_name"), bundle.getString("rule_text"), bundle.getBoolean("rule_persist"));
            RuleBundle ruleBundle = new RuleBundle(ruleResult);
            responseSender.sendResponse(ruleBundle);
            return ruleBundle;
        }
        IntentDispatcher owner = this.source;
        Bundle args = request.getArgs();
        BaseBundle bundle = new Bundle(args);
        // intent_receiver is a JSON string decoded into a PendingIntentDTO before it is handed to
        // registerScene; the int that registerScene returns becomes the response's result code.
        int code = owner.registerScene(bundle.getString("intent_action"), bundle.getInt("intent_type"), bundle.getString("package_name"), bundle.getBoolean("intent_persist"), (PendingIntentDTO) CloseUtils.fromJson(bundle.getString("intent_receiver"), PendingIntentDTO.class));
        // Unlike the rule branch, this response is not passed to responseSender, so the caller
        // sees it only as the return value.
        Response response = new Response(new Bundle());
        response.setResultCode(code);
        return response;
    }
}
