/*
 * Posts a signed request that carries the device id and hands the reply to a stored callback.
 * requestRegTime first stores a new ClientCallback in RegTimeCallbackHolder. It then builds a
 * DeviceInfo from the duid, signs that JSON through NetManager, and copies the certificate list,
 * signature and timestamp into a GameDuidParams envelope. The serialized envelope is posted with
 * RegTimeResponseHandler, which reads the stored callback once the reply arrives.
 */
package com.oplus.metis.v2.net.activationtimestamp;

import android.os.Messenger;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.ClientCallback;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.DeviceConfig;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.push.DataUtil;
import com.oppo.intelligent.security.client.AttestationRequest;

import java.util.List;

    public final class RegTimeClient {
    public Messenger messenger;

    public RegTimeClient(Messenger messenger) {
        this.messenger = messenger;
    }

    public void requestRegTime() {
        // Stored before posting so the handler can find it; a second call overwrites the slot, and
        // replies to both calls then go to the newer callback.
        ClientCallback clientCallback = new ClientCallback(this, 2);
        RegTimeCallbackHolder.callback = clientCallback;
        String duid = DeviceConfig.getDuid(SdpApplication.instance);
        SceneUtils.queryMetisInt("ActivationRegTimeClient", AlgorithmNames.concatStrings(" duid :", duid));
        GameDuidParams.DeviceInfo deviceInfo = new GameDuidParams.DeviceInfo(duid);
        String jsonMessage = CloseUtils.toJsonString(deviceInfo);
        Lazy<NetManager> lazyManager = NetManager.lazyInstance;
        NetManager.Holder.getInstance();
        // The signature covers jsonMessage, the DeviceInfo alone; if attestation returns null, the
        // envelope is still built and sent with a null certificate list, sign and timestamp.
        AttestationRequest attestation = NetManager.createAttestationRequest(jsonMessage);
        List<String> certList = null;
        if (attestation != null) {
            certList = attestation.getCertList();
        }
        GameDuidParams gameDuidParams = new GameDuidParams(certList);
        gameDuidParams.setMessage(deviceInfo);
        String sign = null;
        if (attestation != null) {
            sign = attestation.getSign();
        }
        gameDuidParams.setSign(sign);
        Long timestamp = null;
        if (attestation != null) {
            timestamp = attestation.getTimestamp();
        }
        gameDuidParams.setTimestamp(timestamp);
        String json = CloseUtils.toJsonString(gameDuidParams);
        StringBuilder stringBuilder = ValueUtils.newStringBuilder("json :");
        String tagName = "ActivationRegTimeClient";
        SceneUtils.queryMetisInt(tagName, stringBuilder.append(CloseUtils.toJsonString(gameDuidParams)).toString());
        NetManager netManager = NetManager.Holder.getInstance();
        // Only a value equal to "test" ignoring case, such as "TEST", selects the alternate
        // endpoint; null, "testing" or any other value keeps the default.
        String collectProperty = DataUtil.getSystemProperty("debug.metis.collect");
        String url = "https://api.service.example/v1/thirdParty/duid/regTime";
        // test endpoint when the debug property contains "test"
        if (collectProperty != null && StringsKt.equals(collectProperty, "test", true)) {
            url = "https://test-api.service.example/v1/thirdParty/duid/regTime";
        }
        RegTimeResponseHandler regTimeResponseHandler = new RegTimeResponseHandler();
        netManager.postRequest(url, json, regTimeResponseHandler);
    }
}
