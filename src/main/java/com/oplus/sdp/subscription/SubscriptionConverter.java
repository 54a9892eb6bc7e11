package com.oplus.sdp.subscription;

import java.io.InputStream;

/**
 * Turns an app's static subscriptions XML into subscriptions. packageName is this app, and the
 * receiver package and class name the broadcast receiver that the subscriptions report to.
 */
public interface SubscriptionConverter {
    void parseSubscriptions(String packageName, String receiverAppPkg, String receiverName, InputStream inputStream);
}
