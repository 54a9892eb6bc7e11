package com.oplus.sdp.receiver;

import java.util.ArrayList;

/**
 * Takes the app lists a recall algorithm produces.
 */
public interface RecallReceiver {
    void acceptRecall(String algorithm, ArrayList appList);
}
