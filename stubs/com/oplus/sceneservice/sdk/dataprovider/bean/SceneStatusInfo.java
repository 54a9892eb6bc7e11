package com.oplus.sceneservice.sdk.dataprovider.bean;

/**
 * Stand-in for the OEM scene service's scene status record: plain fields.
 */
public class SceneStatusInfo {
    public int mSceneStatus;
    public String mSceneStartTime;
    public String mSceneEndTime;
}
