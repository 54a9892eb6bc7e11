package com.oplus.sdp.crypto;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;

/**
 * Receives policy, airplane-mode and app-service callbacks. MetisUtils' single instance
 * implements it, and Koin binds it to that instance.
 */
public interface MetisStateListener {
    boolean updatePolicy(CloudIntent cloudIntent);

    void updateAirplaneMode(boolean enabled);

    void initAppServices();
}
