/*
 * Turns the server reply into one string for the ClientCallback stored in RegTimeCallbackHolder. A
 * success gives the text of the "data" field, while a missing field or a failed request gives an
 * empty string. If no callback is stored, nothing is delivered.
 */
package com.oplus.metis.v2.net.activationtimestamp;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.sdp.callback.ClientCallback;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.log2.SceneUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class RegTimeResponseHandler implements NetManager.ResponseCallback {

    @Override
    public void onSuccess(int responseCode, String responseData) {
        SceneUtils.queryMetisInt("ActivationRegTimeClient", AlgorithmNames.concatStrings("responseData:", responseData));

        // A body that does not parse throws here; CryptoTask, which calls this, then answers through
        // onFailure.
        JsonElement data = JsonParser.parseString(responseData).getAsJsonObject().get("data");
        // Only a missing key yields null; an explicit JSON null or a JSON object as the value
        // makes getAsString throw.
        String regTime = data != null ? data.getAsString() : null;
        SceneUtils.queryMetisInt("ActivationRegTimeClient", AlgorithmNames.concatStrings("regTime:", regTime));
        // Example: {"data":"abc"} delivers "abc", while {} leaves regTime null and falls through
        // to the empty-string delivery below; each cast assumes the stored callback is a
        // ClientCallback.
        if (regTime != null) {
            RegTimeCallbackHolder.RegTimeCallback callback = RegTimeCallbackHolder.callback;
            if (callback != null) {
                ClientCallback clientCallback = (ClientCallback) callback;
                clientCallback.onResult(regTime);
                return;
            }
        }
        RegTimeCallbackHolder.RegTimeCallback callback = RegTimeCallbackHolder.callback;
        if (callback != null) {
            ClientCallback clientCallback = (ClientCallback) callback;
            clientCallback.onResult("");
        }
    }

    @Override
    public void onFailure(int responseCode, String responseData) {
        RegTimeCallbackHolder.RegTimeCallback callback = RegTimeCallbackHolder.callback;
        if (callback != null) {
            ClientCallback clientCallback = (ClientCallback) callback;
            clientCallback.onResult("");
        }
    }
}
