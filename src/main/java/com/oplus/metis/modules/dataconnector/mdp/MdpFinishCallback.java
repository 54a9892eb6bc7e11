package com.oplus.metis.modules.dataconnector.mdp;

/**
 * Told once an MDP run is over: every unit finished, the deadline passed or the whole run timed
 * out.
 */
public interface MdpFinishCallback {
    void onFinish();
}
