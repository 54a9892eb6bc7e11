package com.oplus.sdp.apprecommend2;

/**
 * The processor GuaranteedIntentManager keeps for its guaranteed intent list. Nothing calls into it; it only marks
 * the manager's processing stage.
 */
public final class IntentListProcessor {
}
