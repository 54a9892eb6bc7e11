package com.oplus.sdp.appinstall;

/**
 * Follows one scene's (home or company) status and turns each change into a trigger; lastStatus
 * keeps the last trigger seen.
 */
public final class SceneStatusTracker {
    public TriggerStatus lastStatus = TriggerStatus.NONE;
    private Integer lastSceneStatus = null;

    /**
     * A null or unchanged status gives NONE; a change gives the trigger its code stands for, and a
     * second ARRIVE in a row reads as STAY.
     */
    public final synchronized TriggerStatus evaluate(Integer sceneStatus) {
        if (sceneStatus == null || sceneStatus.equals(lastSceneStatus)) {
            return TriggerStatus.NONE;
        }
        lastSceneStatus = sceneStatus;
        TriggerStatus trigger = TriggerStatus.fromSceneStatus(sceneStatus);
        if (trigger == TriggerStatus.ARRIVE && lastStatus == TriggerStatus.ARRIVE) {
            trigger = TriggerStatus.STAY;
        }
        if (trigger != TriggerStatus.NONE) {
            lastStatus = trigger;
        }
        return trigger;
    }
}
