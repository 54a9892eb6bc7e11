package com.oplus.sdp.http;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.metis.v2.net.base.CommonResponseData;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.messenger2.MessengerHub;

/**
 * Runs, in the network service, an HttpRequest sent by the main process, and sends the answer
 * back through the reply messenger: 999998 with the body for HTTP 200, 999999 with the status
 * message otherwise, each carrying the request code under "key_response_data".
 */
public final class HttpRequestDispatcher {
    private static final String TAG = "HttpRequestDispatcher";

    private HttpRequestDispatcher() {
    }

    public static void dispatch(HttpRequest request) {
        if (request == null || request.url == null) {
            SceneUtils.updateMetisValue(TAG, "dispatch: invalid request");
            return;
        }
        final int requestCode = request.requestCode;
        String body = request.body == null ? "{}" : request.body.content;
        NetManager.postRequest(request.url, body, new NetManager.ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, String responseData) {
                reply(999998, new CommonResponseData(requestCode, responseCode, responseData));
            }

            @Override
            public void onFailure(int responseCode, String responseData) {
                reply(999999, new CommonResponseData(requestCode, responseCode, responseData));
            }
        });
    }

    private static void reply(int what, CommonResponseData responseData) {
        Messenger replyMessenger = MessengerHub.getReplyMessenger();
        if (replyMessenger == null) {
            SceneUtils.updateMetisValue(TAG, "reply: no reply messenger, code " + responseData.getRequestCode());
            return;
        }
        Message message = Message.obtain(null, what);
        Bundle data = new Bundle();
        data.putSerializable("key_response_data", responseData);
        message.setData(data);
        try {
            replyMessenger.send(message);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue(TAG, "reply failed: " + e);
        }
    }
}
