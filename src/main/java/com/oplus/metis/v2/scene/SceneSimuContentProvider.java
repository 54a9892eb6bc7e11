package com.oplus.metis.v2.scene;

/**
 * The scene simulation used in sell mode. sceneSimuCode is the code of the scene being
 * simulated; 0 while none is.
 */
public final class SceneSimuContentProvider {
    public static volatile int sceneSimuCode;

    private SceneSimuContentProvider() {
    }
}
