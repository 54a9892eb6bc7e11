/*
 * Holds one parsed manual policy. The limits start at -1 and the score at 5.0 until parsing fills
 * them, and each scene id maps to a side code and a name.
 */
package com.oplus.sdp.manualpolicy;

import java.util.ArrayList;
import java.util.HashMap;

public final class ManualPolicy {
    public int rightLimit = -1;
    public int leftLimit = -1;
    public int centerLimit = -1;
    public float defaultScore = 5.0f;
    public long intentId;
    public String policyName;
    public ArrayList dropRepeatKeyList = new ArrayList();
    public HashMap sceneIds = new HashMap();
    public HashMap sceneNames = new HashMap();
}
