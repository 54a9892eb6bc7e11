package com.oplus.sdp.decision;

import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;

/**
 * Stand-in for the DeepThinker intent-decision service client that the DT sort queries. No
 * DeepThinker service exists here, so there is never a decision to return.
 */
public class IntentDecisionService {
    public IntentResult queryIntentResult(int type) {
        return null;
    }
}
