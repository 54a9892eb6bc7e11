package com.oplus.sdp.database;

import static org.junit.Assert.assertTrue;

import com.oplus.sdp.baidu.BaiduRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Kind 11 asks the Baidu route API and answers a failure through the request's onRequestFailed. */
@RunWith(RobolectricTestRunner.class)
public class CollectorTaskTest {
    @After
    public void tearDown() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void routeRequestWithoutTypeReportsANetworkError() {
        // The proxy port is closed, so the connection fails with an IOException.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        BaiduRequest request = new BaiduRequest();

        new CollectorTask(11, request, new float[]{39.9f, 116.4f, 39.8f, 116.3f}).run();

        assertTrue(ShadowLog.getLogsForTag("BaiduRequestTools").stream()
                .anyMatch(log -> log.msg.contains("request failed, requestType:null")));
    }
}
